/*
 * Binds a profile screen whose root is a MotionLayout, exposing title and subtitle texts, a
 * toolbar, a RecyclerView and a header of type ViewsItemMapper. getRoot returns the MotionLayout,
 * which callers can also read directly from rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final ViewsItemMapper header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Three TextView parameters share a type: titleText is first, subtitleText sixth and
   * subtitleText2 last. The subtitleText field takes the sixth argument, not subtitleText2.
   */
  public ProfileBinding(@NonNull MotionLayout rootView, @NonNull TextView titleText,
      @NonNull CircleImageView avatar, @NonNull ViewsItemMapper header,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitleText,
      @NonNull Toolbar toolbar, @NonNull TextView subtitleText2) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.header = header;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
