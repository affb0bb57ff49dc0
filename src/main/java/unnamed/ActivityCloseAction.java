package unnamed;

import app.belrotec.SplitStepsFragment;

/**
 * Callback for SplitStepsFragment. Mode 0 finishes the host activity, mode 1 resets the range
 * controls, and any other mode throws.
 */
public final class ActivityCloseAction extends x.u.c.l implements x.u.b.l {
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
                return x.o.a;
            case 1:
                ((SplitStepsFragment) owner).getBinding().rangeControls.reset();
                return x.o.a;
        }
        throw null;
    }
}
