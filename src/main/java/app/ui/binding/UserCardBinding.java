/*
 * Holds a user card's RoundedImageView avatar and its title, name and subtitle texts under a
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public final class UserCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The avatar separates the three TextView parameters: titleText comes second, nameText fourth
   * and subtitleText fifth. A reordered call compiles but shows text in the wrong view.
   */
  public UserCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull RoundedImageView avatar, @NonNull TextView nameText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.avatar = avatar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
