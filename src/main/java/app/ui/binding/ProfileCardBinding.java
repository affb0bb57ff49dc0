/*
 * Holds a profile card's views (a rounded avatar and three text views) under a ConstraintLayout
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBinding;

public final class ProfileCardBinding implements ViewBinding {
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
     * Fields shift against parameter names: nameText goes to titleText, subtitleText to nameText
     * and titleText to subtitleText, while avatarPlaceholder goes into no field. Code reading a
     * field should rely on this mapping, not on the names.
     */
    public ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
            @NonNull ImageView avatarPlaceholder, @NonNull RoundedImageView avatar,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = nameText;
        this.avatar = avatar;
        this.nameText = subtitleText;
        this.subtitleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
