/*
 * Forwards a view click from a product quick-select new-product holder to its adapter's action
 * listener: kind 0 calls the primary action, kind 1 the secondary one.
 */
package unnamed;

import android.view.View;

import app.guide.products.ProductQuickSelectAdapter;

public final class ClickDelegateListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // The clicked view must be non-null, because the check throws before the listener
                // is reached.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((ProductQuickSelectAdapter.NewProductViewHolder) this.host).adapter.actionListener.onPrimaryAction();
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((ProductQuickSelectAdapter.NewProductViewHolder) this.host).adapter.actionListener.onSecondaryAction();
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ClickDelegateListener(int i, Object obj) {
        super(1);
        this.kind = i;
        this.host = obj;
    }
}
