/*
 * Forwards Integer values to a SplitStepsFragment. Branch 0 passes them to the progress dialog's
 * updateProgress when a dialog is set, and branch 1 passes them to setTotalWidth on belroTecView.
 */
package unnamed;

import app.ui.progress.ProgressDialogFragment;
import app.belrotec.SplitStepsFragment;

import com.valrivel.widget.BelroTecRangeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TotalWidthUpdater extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public TotalWidthUpdater(int i, Object obj) {
        super(1);
        this.branch = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.branch;
        if (i == 0) {
            Integer progressMs = (Integer) obj;
            ProgressDialogFragment progressDialogFragment = ((SplitStepsFragment) this.host).progressDialog;
            // With no progressDialog the value is dropped, and the null check on the Integer is
            // skipped as well.
            if (progressDialogFragment != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressMs, "it");
                progressDialogFragment.updateProgress(progressMs.intValue());
            }
            return Unit.INSTANCE;
        } else if (i == 1) {
            Integer width = (Integer) obj;
            BelroTecRangeView belroTecRangeView = ((SplitStepsFragment) this.host).getVb().belroTecView;
            // Unlike branch 0, this branch always runs the check, so a null Integer always fails
            // it.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(width, "it");
            belroTecRangeView.setTotalWidth(width.intValue());
            return Unit.INSTANCE;
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
