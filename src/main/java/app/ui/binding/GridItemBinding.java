/*
 * Binds a grid cell whose root is a CardView holding a ConstraintLayout container, with an image
 * and label, value, detail and footer texts exposed as fields. getRoot returns the card, not the
 * inner container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  /**
   * Seven TextView-typed parameters follow the image, so their order alone decides the bindings:
   * labelText is the fifth argument, valueText the seventh, detailText the eighth and footerText
   * the tenth.
   */
  public GridItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView image, @NonNull TextView icon,
      @NonNull TextView labelText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView detailText, @NonNull TextView titleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
