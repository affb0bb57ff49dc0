/*
 * Click handler for a user-followed notification row. Every supported classId, 0, 1 and 2, sends
 * the same User to the onUserClicked callback of the holder's adapter listener.
 */
package unnamed;

import android.view.View;

import app.notifications.NotificationAdapter;

import com.valrivel.data.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserSelectListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final Object $holder;
    public final int classId;
    /**
     * The User reported on click. It arrives as the first constructor argument, before the holder.
     */
    public final Object $user;
    public final Object this$0;

    /**
     * Arguments are ordered user, holder, this$0, which differs from the field declaration order.
     * Swapping them makes the casts in invoke fail.
     */
    public UserSelectListener(int i, Object obj, Object obj2, Object obj3) {
        super(1);
        this.classId = i;
        this.$user = obj;
        this.$holder = obj2;
        this.this$0 = obj3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((NotificationAdapter.UserFollowedViewHolder) this.$holder).adapter.listener.onUserClicked((User) this.$user);
                return Unit.INSTANCE;
            } else if (i == 2) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((NotificationAdapter.UserFollowedViewHolder) this.$holder).adapter.listener.onUserClicked((User) this.$user);
                return Unit.INSTANCE;
            } else {
                // Ids outside 0 to 2 reach throw null.
                throw null;
            }
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        ((NotificationAdapter.UserFollowedViewHolder) this.$holder).adapter.listener.onUserClicked((User) this.$user);
        return Unit.INSTANCE;
    }
}
