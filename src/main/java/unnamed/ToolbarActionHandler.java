/*
 * Forwards clicks in a guide-create adapter's add-cards holder to the adapter's listener. Kind 0
 * asks to add media, kind 1 to add a STEP card and kind 2 to add an INFO card.
 */
package unnamed;

import app.guide.create2.GuideCreateAdapter;
import app.guide.model2.Step;

import android.view.View;

public final class ToolbarActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // Every kind rejects a null view before calling the listener.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((GuideCreateAdapter.AddCardsHolder) this.host).adapter.listener.onAddMediaClick();
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((GuideCreateAdapter.AddCardsHolder) this.host).adapter.listener.onAddCardClick(Step.StepType.STEP);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((GuideCreateAdapter.AddCardsHolder) this.host).adapter.listener.onAddCardClick(Step.StepType.INFO);
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
    }

    public ToolbarActionHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.host = obj;
    }
}
