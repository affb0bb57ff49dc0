/*
 * Click callbacks for a UserProfileHeaderView that either forward to its CardActionListener or
 * toggle its bio. switchId 0 calls setExpanded with the opposite of the follow button's selected
 * state, 1 calls onDismiss, 3 calls onCancel, and 2 flips the bio's collapsed state and animates
 * the social holder; other values throw NullPointerException. The listener is fetched on every
 * click, and when it is null cases 0, 1 and 3 do nothing.
 */
package unnamed;

import android.view.View;

import app.linkinput.CardActionListener;

import com.valrivel.android.R;
import com.valrivel.widget.ExpandableTextWithButton;
import com.valrivel.widget.FollowButton;
import com.valrivel.widget.UserProfileHeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileHeaderClickLambda extends Lambda implements Function1 {
    public final int switchId;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.switchId;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
                    CardActionListener profileHeaderListener2 = ((UserProfileHeaderView) this.owner).getProfileHeaderListener();
                    if (profileHeaderListener2 != null) {
                        profileHeaderListener2.onCancel();
                    }
                    return Unit.INSTANCE;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
                UserProfileHeaderView userProfileHeaderView = (UserProfileHeaderView) this.owner;
                ExpandableTextWithButton expandableTextWithButton = (ExpandableTextWithButton) userProfileHeaderView.findCachedView(R.id.bio);
                // Flips collapsed from its current value, so repeated clicks alternate between
                // collapsed and expanded.
                expandableTextWithButton.setCollapsed(!expandableTextWithButton.collapsed);
                // animateSocialHolder(true) runs after the bio change in both directions.
                userProfileHeaderView.animateSocialHolder(true);
                return Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            CardActionListener profileHeaderListener3 = ((UserProfileHeaderView) this.owner).getProfileHeaderListener();
            if (profileHeaderListener3 != null) {
                profileHeaderListener3.onDismiss();
            }
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        CardActionListener profileHeaderListener4 = ((UserProfileHeaderView) this.owner).getProfileHeaderListener();
        if (profileHeaderListener4 != null) {
            // The follow button is looked up only when a listener exists. Its selected state is
            // negated, so a selected button leads to setExpanded(false) and an unselected one to
            // setExpanded(true).
            FollowButton followButton = (FollowButton) ((UserProfileHeaderView) this.owner).findCachedView(R.id.followButton);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(followButton, "followButton");
            profileHeaderListener4.setExpanded(!followButton.isSelected());
        }
        return Unit.INSTANCE;
    }

    public ProfileHeaderClickLambda(int switchId, Object owner) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
    }
}
