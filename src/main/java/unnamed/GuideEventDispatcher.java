/*
 * Turns a delayed progress state into its immediate form on a BaseViewModelFragment's view model.
 * A DelayedBlocking payload becomes Blocking, and a DelayedNonBlocking payload becomes
 * NonBlocking, in both cases keeping the progress type and description.
 */
package unnamed;

import app.base.BaseViewModelFragment;
import app.guide.model2.ProgressState;

public final class GuideEventDispatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;
    public final Object payload;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The payload must be the delayed variant that matches kind, or the cast throws
                // ClassCastException.
                ProgressState.DelayedBlocking state2 = (ProgressState.DelayedBlocking) ((ProgressState) this.payload);
                ((BaseViewModelFragment.ProgressStateObserver) this.host).fragment.getViewModel().setState(new ProgressState.Blocking(state2.progressType, state2.progressDescription));
                return kotlin.Unit.INSTANCE;
            case 1:
                ProgressState.DelayedNonBlocking state3 = (ProgressState.DelayedNonBlocking) ((ProgressState) this.payload);
                ((BaseViewModelFragment.ProgressStateObserver) this.host).fragment.getViewModel().setState(new ProgressState.NonBlocking(state3.progressType, state3.progressDescription));
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public GuideEventDispatcher(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.host = obj;
        this.payload = obj2;
    }
}
