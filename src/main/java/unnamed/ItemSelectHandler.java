/*
 * Forwards a click on a user product row to the products adapter's action listener, passing the
 * LibraryProductV2 held as payload. Kind 0 reports a product click, and kind 1 a menu click.
 */
package unnamed;

import android.view.View;

import app.valrivel.model.LibraryProductV2;
import app.myproducts.list.ProductsAdapter;

public final class ItemSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;
    public final Object payload;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // The product passed is the one stored when this handler was built, not one read
                // from the clicked view.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((ProductsAdapter.UserProductViewHolder) this.host).adapter.actionListener.onProductClick((LibraryProductV2) this.payload);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((ProductsAdapter.UserProductViewHolder) this.host).adapter.actionListener.onProductMenuClick((LibraryProductV2) this.payload);
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ItemSelectHandler(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.host = obj;
        this.payload = obj2;
    }
}
