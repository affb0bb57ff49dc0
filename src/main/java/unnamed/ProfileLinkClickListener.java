/*
 * Handles clicks on a featured-guide notification row by passing the notification's guide id to
 * the adapter's listener. classId 0 reports a guide click and classId 1 a guide action click.
 */
package unnamed;

import android.view.View;

import app.guide.model2.Notification;
import app.notifications.NotificationAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileLinkClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * The Notification whose guideId is read on each click. It must be a Notification or the cast
     * fails.
     */
    public final Object $notification;
    public final int classId;
    public final Object this$0;

    public ProfileLinkClickListener(int i, Object obj, Object obj2) {
        super(1);
        this.classId = i;
        this.this$0 = obj;
        this.$notification = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                // A null guideId makes the click do nothing: no callback is called and Unit is
                // returned.
                String str = ((Notification) this.$notification).guideId;
                if (str != null) {
                    ((NotificationAdapter.GuideFeaturedViewHolder) this.this$0).adapter.listener.onGuideActionClicked(str);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            // Any classId other than 0 or 1 ends at throw null.
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        String str2 = ((Notification) this.$notification).guideId;
        if (str2 != null) {
            ((NotificationAdapter.GuideFeaturedViewHolder) this.this$0).adapter.listener.onGuideClicked(str2);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
