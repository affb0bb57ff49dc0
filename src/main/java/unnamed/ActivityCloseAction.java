/*
 * Kotlin one-argument function object whose action is chosen by the mode fixed at construction;
 * the argument is ignored and owner is cast to SplitStepsFragment in both modes. Mode 0 finishes
 * the fragment's host activity, and mode 1 pushes the range view's current split ranges back into
 * it.
 */
package unnamed;

import app.belrotec.SplitStepsFragment;
import com.valrivel.widget.BelroTecRangeView;

public final class ActivityCloseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Object owner;

    public ActivityCloseAction(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                ((SplitStepsFragment) owner).requireHostActivity().finish();
                return kotlin.Unit.INSTANCE;
            case 1:
                BelroTecRangeView rangeControls = ((SplitStepsFragment) owner).getVb().belroTecView;
                // The ranges read from the view are passed straight back to it with the flags true
                // and false, so the view redraws from its own current state.
                rangeControls.updateSplitRanges(rangeControls.getSplitRanges(), true, false);
                return kotlin.Unit.INSTANCE;
        }
        // Any mode other than 0 or 1 reaches here and throws a NullPointerException.
        throw null;
    }
}
