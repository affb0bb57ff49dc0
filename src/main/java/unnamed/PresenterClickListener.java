/*
 * Forwards clicks from the product media picker to the listener obtained from the fragment.
 * classId 0 reports the primary action and classId 1 the secondary one.
 */
package unnamed;

import android.view.View;

import app.guide.editmedia.ProductMediaPickerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PresenterClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final int classId;
    /**
     * The ProductMediaPickerFragment. Its requireListener is called on each click, so the listener
     * is looked up at click time rather than captured here.
     */
    public final Object this$0;

    public PresenterClickListener(int i, Object obj) {
        super(1);
        this.classId = i;
        this.this$0 = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((ProductMediaPickerFragment) this.this$0).requireListener().onSecondaryActionClicked();
                return Unit.INSTANCE;
            }
            // Ids other than 0 and 1 fail with a NullPointerException from throw null.
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        ((ProductMediaPickerFragment) this.this$0).requireListener().onPrimaryActionClicked();
        return Unit.INSTANCE;
    }
}
