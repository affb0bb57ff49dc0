/*
 * Holds a ConstraintLayout root and five child views for a view binding, all stored from the
 * constructor with no lookups here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final ImageView badge;

  /**
   * Argument order differs from field order: switchView comes second and card last, so pass the
   * views by position, not by field order.
   */
  public SwitchItemBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat switchView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title, @NonNull ImageView badge,
      @NonNull CardView card) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.icon = icon;
    this.title = title;
    this.badge = badge;
    this.card = card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
