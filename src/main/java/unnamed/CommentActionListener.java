/*
 * Forwards clicks on a product list row to the adapter's listener, passing the row's item. Which
 * callback is called, and so which type $item must be, depends on classId.
 */
package unnamed;

import android.view.View;

import app.guide.products.ProductListAdapter;
import app.selredex.entity.LocalProductV2InstanceEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentActionListener extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Holds a String product id for classId 0 and a LocalProductV2InstanceEntity for classId 1. A
     * mismatch fails with a ClassCastException on click.
     */
    public final Object $item;
    public final int classId;
    /**
     * The ProductViewHolder whose adapter's listener receives the click.
     */
    public final Object this$0;

    public CommentActionListener(int i, Object obj, Object obj2) {
        super(1);
        this.classId = i;
        this.this$0 = obj;
        this.$item = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        // Any classId besides 0 and 1 reaches throw null.
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((ProductListAdapter.ProductViewHolder) this.this$0).adapter.listener.onProductInstanceClicked((LocalProductV2InstanceEntity) this.$item);
                return Unit.INSTANCE;
            }
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        ((ProductListAdapter.ProductViewHolder) this.this$0).adapter.listener.onProductIdClicked((String) this.$item);
        return Unit.INSTANCE;
    }
}
