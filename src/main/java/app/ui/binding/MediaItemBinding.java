/*
 * Binds a media list item: an image in a CardView, a title, and edit and remove FrameLayouts under
 * a ConstraintLayout root. bind looks each child up under a given root and either returns a
 * complete binding or throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout editButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final FrameLayout removeButton;

  @NonNull
  public final TextView title;

  public MediaItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout editButton,
      @NonNull ImageView image, @NonNull CardView imageCard, @NonNull FrameLayout removeButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.image = image;
    this.imageCard = imageCard;
    this.removeButton = removeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is set before each one. If editButton and title were
      // both missing, the message would name editButton, because it is checked first.
      id = R.id.editButton;
      FrameLayout editButton = (FrameLayout) rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = (CardView) rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.removeButton;
      FrameLayout removeButton = (FrameLayout) rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root is cast to ConstraintLayout, so a
      // root of another type throws ClassCastException here.
      return new MediaItemBinding((ConstraintLayout) rootView, editButton, image, imageCard,
          removeButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
