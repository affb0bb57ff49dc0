/*
 * Keeps the edit-profile avatar views in step with boolean signals. One mode shows or hides the
 * remove-avatar icon and falls back to a camera placeholder image. The other switches between the
 * avatar and its upload progress bar. Views are looked up through findViewById on the activity on
 * every call.
 */
package unnamed;

import android.widget.ProgressBar;

import com.valrivel.android.R;
import com.valrivel.feature.profile.edit.EditProfileActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * classId 0 reacts to whether an avatar exists; classId 1 swaps the avatar for the photoProgress
 * bar. host must be an EditProfileActivity.
 */
public final class AvatarVisibilityListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int classId;
    public final Object host;

    public AvatarVisibilityListener(int kind, Object editProfileActivity) {
        super(1);
        this.classId = kind;
        this.host = editProfileActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean bool) {
        // Starts as 0 (View.VISIBLE) and becomes 8 (View.GONE) when the flag is false.
        int visibility = 0;
        int classId = this.classId;
        if (classId != 0) {
            if (classId == 1) {
                // areEqual treats a null flag like false, so null shows the avatar and hides the
                // progress bar instead of throwing.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    CircleImageView circleImageView = (CircleImageView) ((EditProfileActivity) this.host).findViewById(R.id.avatar);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(circleImageView, "avatar");
                    // 4 is View.INVISIBLE, which keeps the avatar's space in the layout, unlike
                    // GONE.
                    circleImageView.setVisibility(4);
                    ProgressBar progressBar = (ProgressBar) ((EditProfileActivity) this.host).findViewById(R.id.photoProgress);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "photoProgress");
                    progressBar.setVisibility(0);
                } else {
                    CircleImageView circleImageView = (CircleImageView) ((EditProfileActivity) this.host).findViewById(R.id.avatar);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(circleImageView, "avatar");
                    circleImageView.setVisibility(0);
                    ProgressBar progressBar = (ProgressBar) ((EditProfileActivity) this.host).findViewById(R.id.photoProgress);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "photoProgress");
                    progressBar.setVisibility(4);
                }
                return Unit.INSTANCE;
            }
            throw null;
        }
        EditProfileActivity editProfileActivity = (EditProfileActivity) this.host;
        CircleImageView removeAvatarIcon = (CircleImageView) editProfileActivity.findViewById(R.id.removeAvatarIcon);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(removeAvatarIcon, "removeAvatarIcon");
        // Unlike classId 1, this branch rejects a null flag with a NullPointerException.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (!bool.booleanValue()) {
            visibility = 8;
        }
        removeAvatarIcon.setVisibility(visibility);
        // With no avatar, the image is reset to the camera placeholder; with one, the current
        // image is left alone. Example: false gives the icon GONE plus the placeholder, while true
        // gives the icon VISIBLE and no image change.
        if (!bool.booleanValue()) {
            ((CircleImageView) ((EditProfileActivity) this.host).findViewById(R.id.avatar)).setImageResource(R.drawable.media_preview_camera_button);
        }
        return Unit.INSTANCE;
    }
}
