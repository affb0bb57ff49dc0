/*
 * Click callbacks that open the profile screen for the User captured at construction, using the
 * context of the UserBinder's view. switchIds 0, 1 and 2 run the same steps, and any other value
 * throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.ralverex.UserBinder;

import com.valrivel.data.models.User;
import com.valrivel.feature.profile.UserProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenUserProfileLambda extends Lambda implements Function1 {
    public final int switchId;
    public final Object owner;
    /**
     * Held as Object and cast to User at click time. A null user throws at the Kotlin check before
     * the activity starts.
     */
    public final Object user;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.switchId;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                // The clicked View is only checked for null. The context comes from the binder's
                // own view, not from the clicked one.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
                // The binder's view is read at click time, so the context is that of the view the
                // binder holds at that moment.
                Context context = ((UserBinder) this.owner).view.getContext();
                User user2 = (User) this.user;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(user2, "user");
                UserProfileActivity.start(context, user2);
                return Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            Context context2 = ((UserBinder) this.owner).view.getContext();
            User user3 = (User) this.user;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(user3, "user");
            UserProfileActivity.start(context2, user3);
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        Context context3 = ((UserBinder) this.owner).view.getContext();
        User user4 = (User) this.user;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(user4, "user");
        UserProfileActivity.start(context3, user4);
        return Unit.INSTANCE;
    }

    public OpenUserProfileLambda(int switchId, Object owner, Object user) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
        this.user = user;
    }
}
