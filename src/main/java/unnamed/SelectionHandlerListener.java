/*
 * Forwards clicks on a product library row to the adapter's actionListener, passing the row's
 * LibraryProductV2. classId 0 reports a click on the product itself and classId 1 a click on its
 * action control.
 */
package unnamed;

import android.view.View;

import app.guide.products.ProductLibraryAdapter;
import app.valrivel.model.LibraryProductV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectionHandlerListener extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * The LibraryProductV2 given when this listener was built. It is cast on each click, so it
     * must be that type.
     */
    public final Object $item;
    public final int classId;
    /**
     * A ProductLibraryAdapter.LibraryViewHolder; any other type fails the cast in invoke.
     */
    public final Object this$0;

    public SelectionHandlerListener(int i, Object obj, Object obj2) {
        super(1);
        this.classId = i;
        this.this$0 = obj;
        this.$item = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((ProductLibraryAdapter.LibraryViewHolder) this.this$0).adapter.actionListener.onProductActionClicked((LibraryProductV2) this.$item);
                return Unit.INSTANCE;
            }
            // Only ids 0 and 1 are handled; others throw a NullPointerException.
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        ((ProductLibraryAdapter.LibraryViewHolder) this.this$0).adapter.actionListener.onProductClicked((LibraryProductV2) this.$item);
        return Unit.INSTANCE;
    }
}
