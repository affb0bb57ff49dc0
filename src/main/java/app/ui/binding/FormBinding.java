/*
 * Binds a form layout: an AppCompatEditText input, message and footer texts, and cancel, confirm
 * and third buttons under a ConstraintLayout root, all stored in public final fields by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatButton thirdButton;

  /**
   * The three AppCompatButton and two AppCompatTextView parameters share types, so only position
   * tells them apart. The order is cancel, then confirm, then thirdButton after the input field;
   * messageText comes before inputField, and footerText comes last.
   */
  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatTextView messageText,
      @NonNull AppCompatEditText inputField, @NonNull AppCompatButton thirdButton,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.inputField = inputField;
    this.messageText = messageText;
    this.footerText = footerText;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
