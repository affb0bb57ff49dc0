/*
 * Holds direct references to the views of an avatar card (a root ConstraintLayout, a rounded
 * avatar image and two text views), so callers reach them without lookups, and getRoot hands back
 * the root for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBinding;

public final class AvatarCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The second argument, named textView, becomes titleText, and the subtitle view comes last, so
     * callers must pass views in this positional order rather than field order.
     */
    public AvatarCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
            @NonNull RoundedImageView avatar, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = textView;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
