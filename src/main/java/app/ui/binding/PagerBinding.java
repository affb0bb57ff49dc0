/*
 * Exposes a ViewPager2 and two ArrowProgressButton controls from a card layout whose root is a
 * CardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.valrivel.widget.ArrowProgressButton;

public final class PagerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ArrowProgressButton firstProgressButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ArrowProgressButton secondProgressButton;

  /**
   * firstProgressButton is the fourth argument and secondProgressButton the fifth; they share a
   * type, so only position tells them apart. rootView and card are both CardView, and getRoot
   * returns rootView.
   */
  public PagerBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ViewPager2 pager, @NonNull ArrowProgressButton firstProgressButton,
      @NonNull ArrowProgressButton secondProgressButton, @NonNull TextView progressLabel) {
    this.rootView = rootView;
    this.pager = pager;
    this.firstProgressButton = firstProgressButton;
    this.secondProgressButton = secondProgressButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
