/*
 * Collects a form's input field, Spinner, and primary, secondary and tertiary buttons beneath a
 * ConstraintLayout root, filled once by the constructor for callers to read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FormWithSpinnerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final AppCompatButton tertiaryButton;

  /**
   * The three AppCompatButton arguments are told apart only by position: primary, then secondary,
   * with tertiary after the input field. A reordered call still compiles.
   */
  public FormWithSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
      @NonNull AppCompatEditText inputField, @NonNull AppCompatButton tertiaryButton,
      @NonNull Spinner spinner, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.inputField = inputField;
    this.tertiaryButton = tertiaryButton;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
