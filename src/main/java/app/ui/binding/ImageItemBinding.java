package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * title and subtitle share the type AppCompatTextView, and title is second while subtitle is
   * last, so a swap compiles silently. getRoot() returns rootView.
   */
  public ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView title,
      @NonNull ImageView image, @NonNull CardView cardView, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
