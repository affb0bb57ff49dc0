/*
 * Holds the views of a follow card (a rounded avatar, title and subtitle texts and a follow button
 * widget) under a ConstraintLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrivel.widget.FollowButton;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBinding;

public final class FollowCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FollowButton followButton;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The second argument becomes titleText and the sixth becomes subtitleText, while the fifth,
     * name, goes into no field. Passing views in parameter-name order instead of this positional
     * mapping would put the wrong text view in each field.
     */
    public FollowCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
            @NonNull FollowButton followButton, @NonNull RoundedImageView avatar,
            @NonNull TextView name, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = textView;
        this.followButton = followButton;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
