/*
 * Exposes a row's SwitchCompat and AppCompatButton under a ConstraintLayout root that getRoot
 * returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final SwitchCompat switchView;

  /**
   * The constructor takes the row's views in layout order, title and description texts included.
   * button is the third argument and switchView the fifth.
   */
  public SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull AppCompatButton button, @NonNull TextView descriptionText,
      @NonNull SwitchCompat switchView) {
    this.rootView = rootView;
    this.button = button;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
