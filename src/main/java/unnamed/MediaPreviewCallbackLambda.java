/*
 * Click callbacks that forward to hooks stored on a MediaPreview. switchId 0 runs its
 * mediaAddAction, 1 passes its pendingReset value to pendingResetListener, and any other value
 * throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.valrivel.widget.MediaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaPreviewCallbackLambda extends Lambda implements Function1 {
    public final int switchId;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.switchId;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            MediaPreview mediaPreview = (MediaPreview) this.owner;
            // The listener and pendingReset are both read at click time. A null listener makes the
            // click a no-op apart from the View null check.
            Function1 function1 = mediaPreview.pendingResetListener;
            if (function1 != null) {
                // The listener's result is cast to Unit and discarded. This lambda returns
                // Unit.INSTANCE whether or not a listener ran.
                Unit unit2 = (Unit) function1.invoke(mediaPreview.pendingReset);
            }
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        // mediaAddAction is read at click time, so an action assigned after this lambda was
        // created is the one that runs. A null action does nothing.
        Function0<Unit> function0 = ((MediaPreview) this.owner).mediaAddAction;
        if (function0 != null) {
            Unit unit = function0.invoke();
        }
        return Unit.INSTANCE;
    }

    public MediaPreviewCallbackLambda(int switchId, Object owner) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
    }
}
