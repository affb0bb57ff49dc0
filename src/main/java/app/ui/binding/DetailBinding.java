/*
 * Exposes the views of a detail screen rooted in a CoordinatorLayout: an icon, title and subtitle,
 * two Flow helpers and five numbered text views, plus a second CoordinatorLayout kept in root.
 * Callers reach the views through public final fields filled once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Flow flowMiddle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Flow flowBottom;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CoordinatorLayout root;

  /**
   * The long parameter list mixes many views of the same type, including several TextView and
   * ImageView arguments. Each call must follow this order exactly, or views bind to the wrong
   * fields without any compile error.
   */
  public DetailBinding(@NonNull CoordinatorLayout rootView, @NonNull View container,
      @NonNull View divider, @NonNull View buttonsLayout, @NonNull ImageView image,
      @NonNull TextView errorText, @NonNull Flow flowTop, @NonNull ImageView icon,
      @NonNull CardView iconCard, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull Flow flowMiddle, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull Flow flowBottom, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull CoordinatorLayout secondaryRoot,
      @NonNull ImageView imageIcon, @NonNull TextView titleText2) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.flowMiddle = flowMiddle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.flowBottom = flowBottom;
    this.textView4 = textView4;
    this.textView5 = textView5;
    // root holds the secondaryRoot argument, while getRoot returns rootView. Code that needs the
    // layout's top view should therefore call getRoot rather than read this field.
    this.root = secondaryRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
