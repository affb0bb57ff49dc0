package unnamed;

import app.guide.create2.GuideCreateAdapter;
import app.guide.model2.Step;

import android.view.View;

/**
 * Forwards clicks from an AddCardsHolder to its adapter listener. Kind 0 adds media, and kinds 1
 * and 2 add a STEP or an INFO card. Other kinds throw a NullPointerException.
 */
public final class ToolbarActionHandler extends x.u.c.l implements x.u.b.l {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                x.u.c.j.e((View) p1, "it");
                ((GuideCreateAdapter.AddCardsHolder) this.host).adapter.listener.onAddMediaClick();
                return x.o.a;
            case 1:
                x.u.c.j.e((View) p1, "it");
                ((GuideCreateAdapter.AddCardsHolder) this.host).adapter.listener.onAddCardClick(Step.StepType.STEP);
                return x.o.a;
            case 2:
                x.u.c.j.e((View) p1, "it");
                ((GuideCreateAdapter.AddCardsHolder) this.host).adapter.listener.onAddCardClick(Step.StepType.INFO);
                return x.o.a;
            default:
                throw null;
        }
    }

    public ToolbarActionHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.host = obj;
    }
}
