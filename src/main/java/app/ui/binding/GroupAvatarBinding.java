/*
 * Holds a rounded avatar, a title text and a ConstraintLayout Group under a root view; through the
 * Group, callers can change the visibility of its referenced views together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBinding;

public final class GroupAvatarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final Group group;

    @NonNull
    public final TextView titleText;

    /**
     * The nickname argument becomes titleText, while ivRight and level go into no field.
     */
    public GroupAvatarBinding(@NonNull View rootView, @NonNull RoundedImageView avatar,
            @NonNull RoundedImageView ivRight, @NonNull TextView nickname,
            @NonNull Group group, @NonNull ImageView level) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.titleText = nickname;
        this.group = group;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
