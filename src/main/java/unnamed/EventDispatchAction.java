/*
 * A deferred task that turns a delayed progress state into the matching immediate one and shows it
 * through the fragment's view model. classId 0 maps DelayedBlocking to Blocking, and classId 1
 * maps DelayedNonBlocking to NonBlocking. Both copy progressType and progressDescription.
 */
package unnamed;

import app.base.BaseFragment3.ProgressCallback;
import app.guide.model2.ProgressState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventDispatchAction extends Lambda<Unit> implements Function0<Unit> {
    public final int classId;
    /**
     * Must be the delayed state that matches classId, or the cast in invoke throws a
     * ClassCastException.
     */
    public final Object $state;
    /**
     * The ProgressCallback whose fragment owns the view model. requireViewModel is called when the
     * task runs, not at construction.
     */
    public final Object this$0;

    public EventDispatchAction(int i, Object obj, Object obj2) {
        super(0);
        this.classId = i;
        this.this$0 = obj;
        this.$state = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                ((ProgressCallback) this.this$0).fragment.requireViewModel().showProgress(new ProgressState.NonBlocking(((ProgressState.DelayedNonBlocking) ((ProgressState) this.$state)).progressType, ((ProgressState.DelayedNonBlocking) ((ProgressState) this.$state)).progressDescription));
                return Unit.INSTANCE;
            }
            throw null;
        }
        ((ProgressCallback) this.this$0).fragment.requireViewModel().showProgress(new ProgressState.Blocking(((ProgressState.DelayedBlocking) ((ProgressState) this.$state)).progressType, ((ProgressState.DelayedBlocking) ((ProgressState) this.$state)).progressDescription));
        return Unit.INSTANCE;
    }
}
