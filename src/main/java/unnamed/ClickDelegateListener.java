package unnamed;

import android.view.View;

import app.guide.products.ProductQuickSelectAdapter;

/**
 * Forwards a view click to the action listener of the NewProductViewHolder host's adapter. Kind 0
 * triggers the primary action and kind 1 the secondary one.
 */
public final class ClickDelegateListener extends x.u.c.l implements x.u.b.l {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                x.u.c.j.e((View) p1, "it");
                ((ProductQuickSelectAdapter.NewProductViewHolder) this.host).adapter.actionListener.onPrimaryAction();
                return x.o.a;
            case 1:
                x.u.c.j.e((View) p1, "it");
                ((ProductQuickSelectAdapter.NewProductViewHolder) this.host).adapter.actionListener.onSecondaryAction();
                return x.o.a;
            default:
                throw null;
        }
    }

    public ClickDelegateListener(int i, Object obj) {
        super(1);
        this.kind = i;
        this.host = obj;
    }
}
