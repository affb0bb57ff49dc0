/*
 * Click callbacks for a CreateGuideFragment. switchId 0 hides the clicked view and runs the
 * fragment's pending action, and 1 shows the PublishLearnDialog held in learnAction; any other
 * value throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.guide.create2.CreateGuideFragment;
import app.guide.learn.PublishLearnDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewActionLambda extends Lambda implements Function1 {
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
            ((PublishLearnDialog) ((CreateGuideFragment) this.owner).learnAction.getValue()).show(((CreateGuideFragment) this.owner).getChildFragmentManager(), "dialog");
            return Unit.INSTANCE;
        }
        View view = (View) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        // 8 is View.GONE. The view is hidden before runPendingAction runs, so it stays hidden even
        // if that call throws.
        view.setVisibility(8);
        CreateGuideFragment.runPendingAction((CreateGuideFragment) this.owner);
        return Unit.INSTANCE;
    }

    public ViewActionLambda(int switchId, Object owner) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
    }
}
