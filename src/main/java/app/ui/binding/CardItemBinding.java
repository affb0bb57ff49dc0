/*
 * Binds a ConstraintLayout card row to its child views. bind looks up five children by id and
 * fails with the name of the first missing one. The constructor keeps the root and four children
 * and takes the card view without storing it. getRoot() returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrivel.android.R;
import com.valrivel.widget.zoom.ZoomImageView;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final ZoomImageView imageView;

  @NonNull
  public final FrameLayout selectedFrame;

  @NonNull
  public final TextView title;

  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatTextView duration, @NonNull ZoomImageView imageView,
      @NonNull FrameLayout selectedFrame, @NonNull TextView title) {
    this.rootView = rootView;
    this.duration = duration;
    this.imageView = imageView;
    this.selectedFrame = selectedFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up cardView, duration, imageView, selectedFrame and title in that order, writing each id
   * to id just before its lookup. The first null breaks out of the labelled block with id still
   * naming that child. For example, if duration is absent, the exception reads "Missing required
   * view with ID: " plus duration's resource name, and the later lookups never run.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = rootView.findViewById(R.id.duration);
      if (duration == null) {
        break missingId;
      }

      id = R.id.imageView;
      ZoomImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selectedFrame;
      FrameLayout selectedFrame = rootView.findViewById(R.id.selectedFrame);
      if (selectedFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have succeeded.
      return new CardItemBinding((ConstraintLayout) rootView, cardView, duration, imageView,
          selectedFrame, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
