/*
 * Returns one of two FrameLayout children of the AddMediaCardView held in host, chosen by kind,
 * each time invoke() is called.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.valrivel.android.R;
import com.valrivel.widget.AddMediaCardView;

public final class AddMediaCardFrameLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns the linkedActionsTooltip lookup as found, so the result can be
                // null and callers must allow for that.
                return (FrameLayout) ((AddMediaCardView) this.host).findViewById(R.id.linkedActionsTooltip);
            case 1:
                View it = ((AddMediaCardView) this.host).findViewById(R.id.mediaClickCover);
                // Kind 1 fails at once with an exception naming the lookup if mediaClickCover is
                // absent, instead of returning null.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "findViewById(R.id.mediaClickCover)");
                return (FrameLayout) it;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public AddMediaCardFrameLookup(int i, Object obj) {
        super(0);
        this.kind = i;
        this.host = obj;
    }
}
