package unnamed;

import app.ui.progress.ProgressDialogFragment;
import app.belrotec.SplitStepsFragment;

import com.valrivel.widget.BelroTecRangeView;

import x.Unit;
import x.u.b.Function1;
import x.u.c.Intrinsics;
import x.u.c.Lambda;

/**
 * Branch 0 forwards progress in milliseconds to the fragment's progress dialog. Branch 1 passes a
 * total width to the split range view.
 */
public final class TotalWidthUpdater extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public TotalWidthUpdater(int i, Object obj) {
        super(1);
        this.branch = i;
        this.host = obj;
    }

    @Override // x.u.b.Function1
    public final Object invoke(Object obj) {
        int i = this.branch;
        if (i == 0) {
            Integer progressMs = (Integer) obj;
            ProgressDialogFragment progressDialogFragment = ((SplitStepsFragment) this.host).progressDialog;
            // While no dialog exists, progress values are dropped.
            if (progressDialogFragment != null) {
                Intrinsics.d(progressMs, "it");
                progressDialogFragment.updateProgress(progressMs.intValue());
            }
            return Unit.a;
        } else if (i == 1) {
            Integer width = (Integer) obj;
            BelroTecRangeView belroTecRangeView = ((SplitStepsFragment) this.host).getBinding().splitRangeView;
            Intrinsics.d(width, "it");
            belroTecRangeView.setTotalWidth(width.intValue());
            return Unit.a;
        } else {
            throw null;
        }
    }
}
