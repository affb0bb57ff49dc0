/*
 * Zero-argument lambda that looks up an ImageView inside the AddMediaCardView held in owner.
 * switchId 0 returns the productActionsImage view, 1 returns the addProductButton view, and any
 * other value throws NullPointerException when invoked.
 */
package unnamed;

import android.widget.ImageView;

import com.valrivel.android.R;
import com.valrivel.widget.AddMediaCardView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FindImageViewLambda extends Lambda implements Function0 {
    public final int switchId;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.switchId;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // owner is cast at each call rather than at construction, so an owner of another type
            // fails with ClassCastException only when the lambda runs.
            return (ImageView) ((AddMediaCardView) this.owner).findViewById(R.id.addProductButton);
        }
        return (ImageView) ((AddMediaCardView) this.owner).findViewById(R.id.productActionsImage);
    }

    public FindImageViewLambda(int switchId, Object owner) {
        super(0);
        this.switchId = switchId;
        this.owner = owner;
    }
}
