/*
 * Holds direct references to the views of one layout rooted in a ConstraintLayout: a title, a
 * subtitle and two AppCompatButtons, so callers reach them without repeated lookups. The
 * constructor receives the views in argument order, and getRoot hands back the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public ActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView circleImageView, @NonNull TextView firstSubtitle,
      @NonNull AppCompatButton itemActionButton, @NonNull AppCompatButton itemActionButton2,
      @NonNull TextView titleText, @NonNull TextView secondSubtitle) {
    this.rootView = rootView;
    this.titleText = titleText;
    // primaryButton takes itemActionButton and secondaryButton takes itemActionButton2. Both are
    // AppCompatButton, so swapping the two arguments compiles but binds the wrong button.
    this.primaryButton = itemActionButton;
    this.secondaryButton = itemActionButton2;
    this.subtitleText = firstSubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
