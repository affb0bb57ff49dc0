package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The binding of item_new_and_featured_guide: a guide's cover, its creator's avatar and its title.
 * GuideAdapter looks the views up itself and passes the root twice, as root and as layout.
 */
public final class ItemNewAndFeaturedGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView coverPicture;

  @NonNull
  public final TextView title;

  public ItemNewAndFeaturedGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ConstraintLayout layout,
      @NonNull ImageView coverPicture, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.coverPicture = coverPicture;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
