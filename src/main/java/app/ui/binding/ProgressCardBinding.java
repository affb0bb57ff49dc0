/*
 * Keeps a CardView root and two ArrowProgressButton views for a view binding; of the six
 * constructor arguments, container, divider and titleText are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.cardview.widget.CardView;

import com.valrivel.widget.ArrowProgressButton;

public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ArrowProgressButton primaryButton;

  @NonNull
  public final ArrowProgressButton secondaryButton;

  /**
   * rootView and container are both CardView, and the two buttons share a type at third and fifth
   * place, so a swapped pair compiles.
   */
  public ProgressCardBinding(@NonNull CardView rootView,
      @NonNull CardView container, @NonNull ArrowProgressButton primaryButton,
      @NonNull View divider, @NonNull ArrowProgressButton secondaryButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
