/*
 * Handles clicks on a PreviewStyleSelectorView by selecting an entry from its supportedStyles.
 * Kind 0 passes the result of x.q.g.x and kind 1 the result of x.q.g.K, each with true as the
 * second argument to updateSelection.
 */
package unnamed;

import android.view.View;

import com.valrivel.widget.PreviewStyleSelectorView;

public final class StyleSelectorStepper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // A null view throws before the selection changes.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((PreviewStyleSelectorView) this.host).updateSelection(x.q.g.x(((PreviewStyleSelectorView) this.host).supportedStyles), true);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((PreviewStyleSelectorView) this.host).updateSelection(x.q.g.K(((PreviewStyleSelectorView) this.host).supportedStyles), true);
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public StyleSelectorStepper(int i, Object obj) {
        super(1);
        this.kind = i;
        this.host = obj;
    }
}
