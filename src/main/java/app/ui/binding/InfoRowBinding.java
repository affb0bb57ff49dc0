/*
 * Gives direct access to a row's title and description texts under a root typed as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * titleText is the third argument and descriptionText the fifth. Both are TextView, so their
   * order must match the layout.
   */
  public InfoRowBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull LinearLayout textContainer,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
