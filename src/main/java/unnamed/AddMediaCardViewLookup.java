/*
 * Supplies one child view of an AddMediaCardView, picked by the id given at construction: 0 looks
 * up the background, 1 the linked-actions tooltip card and 2 the product-actions card. Any other
 * id throws NullPointerException when invoked.
 */
package unnamed;

import android.view.View;

import com.valrivel.android.R;
import com.valrivel.widget.AddMediaCardView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class AddMediaCardViewLookup extends Lambda<View> implements Function0<View> {
    public final int id;
    public final Object target;

    public AddMediaCardViewLookup(int i, Object obj) {
        super(0);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final View invoke() {
        int i = this.id;
        if (i == 0) {
            View findViewById = ((AddMediaCardView) this.target).findViewById(R.id.background);
            // Only the background lookup is checked. A missing background fails here with the
            // expression text in the message, while ids 1 and 2 may return null to the caller.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.background)");
            return findViewById;
        } else if (i == 1) {
            return ((AddMediaCardView) this.target).findViewById(R.id.linkedActionsTooltipCard);
        } else {
            if (i == 2) {
                return ((AddMediaCardView) this.target).findViewById(R.id.productActionsCard);
            }
            throw null;
        }
    }
}
