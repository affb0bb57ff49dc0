/*
 * Applies Boolean values to the guide list of a DiscoverFragment, with the branch fixed at
 * construction choosing how. Branch 0 hides or shows the guides RecyclerView. Branch 1 shows or
 * hides the loading footer of the guidesController adapter and clears the scroll listener's
 * isLoading flag once loading ends. Branch 2 copies the value into the scroll listener's
 * hasMorePages. Branches 1 and 2 do nothing when guidesController is null.
 */
package unnamed;

import android.view.View;

import app.discover.ui.DiscoverFragment;
import app.feature.creators.CreatorGridController;
import app.linkinput.EndlessScrollListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuidesVisibilityUpdater extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public GuidesVisibilityUpdater(int i, Object obj) {
        super(1);
        this.branch = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.branch;
        if (i == 0) {
            Boolean changed = (Boolean) obj;
            View recyclerView = ((DiscoverFragment) this.host).getBinding().guidesRecyclerView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "vb.guidesRecyclerView");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(changed, "it");
            // The mapping is inverted: true gives 8 (View.GONE) and false gives 0 (View.VISIBLE),
            // so a true value hides the list.
            recyclerView.setVisibility(changed.booleanValue() ? 8 : 0);
            return Unit.INSTANCE;
        } else if (i == 1) {
            Boolean changed2 = (Boolean) obj;
            CreatorGridController creatorGridController = ((DiscoverFragment) this.host).guidesController;
            // While guidesController is null, incoming values are dropped rather than kept for
            // later.
            if (creatorGridController != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(changed2, "it");
                if (changed2.booleanValue()) {
                    creatorGridController.adapter.showLoadingFooter();
                } else {
                    creatorGridController.adapter.hideLoadingFooter();
                    EndlessScrollListener endlessScrollListener = creatorGridController.scrollListener;
                    // Only the false case clears isLoading. A true value leaves the flag as it
                    // was.
                    endlessScrollListener.isLoading = false;
                }
            }
            return Unit.INSTANCE;
        } else if (i == 2) {
            Boolean changed3 = (Boolean) obj;
            CreatorGridController creatorGridController2 = ((DiscoverFragment) this.host).guidesController;
            if (creatorGridController2 != null) {
                EndlessScrollListener endlessScrollListener2 = creatorGridController2.scrollListener;
                // Unlike branch 1, this branch also checks scrollListener for null before writing
                // to it.
                if (endlessScrollListener2 != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(changed3, "it");
                    endlessScrollListener2.hasMorePages = changed3.booleanValue();
                }
            }
            return Unit.INSTANCE;
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
