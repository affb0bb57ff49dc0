/*
 * Applies Boolean values emitted for a ValrivelSectionFragment to its grid. Cases 1 and 2 reach
 * the fragment's gridAdapter and, through null checks, its feedAdapter or scrollListener. Case 0
 * works on the emptyView and gridView children instead. Nothing is cached: owner is cast and
 * gridAdapter re-read on every invoke, so a grid that is built or cleared later is picked up by
 * the next value.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.creators.CreatorGridController;
import app.feature.creators.FeedAdapter;
import app.home.published.EmptyVisibilityBinder;
import app.home.published.GridVisibilityBinder;
import app.home.published.ValrivelSectionFragment;
import app.linkinput.EndlessScrollListener;
import app.util.ViewUtils;

import com.valrivel.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Observer callbacks for a ValrivelSectionFragment. switchId 0 animates the empty view and the
 * grid from one Boolean, 1 handles the loading flag, and 2 sets canLoadMore. Any other value
 * throws NullPointerException.
 */
public final class LoadingStateLambda extends Lambda implements Function1 {
    public final int switchId;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        EndlessScrollListener endlessScrollListener;
        FeedAdapter feedAdapter;
        EndlessScrollListener endlessScrollListener3;
        FeedAdapter feedAdapter2;
        int i = this.switchId;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    Boolean bool = (Boolean) obj;
                    CreatorGridController gridAdapter = ((ValrivelSectionFragment) this.owner).gridAdapter;
                    // If gridAdapter or its scrollListener is null, the value is dropped and Unit
                    // is returned. This lambda does not keep the value to apply once a grid
                    // appears.
                    if (!(gridAdapter == null || (endlessScrollListener = gridAdapter.scrollListener) == null)) {
                        // The null check runs only after a listener is found. A null Boolean
                        // therefore passes silently when there is no grid and throws only when one
                        // exists.
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
                        endlessScrollListener.canLoadMore = bool.booleanValue();
                    }
                    return Unit.INSTANCE;
                }
                throw null;
            }
            Boolean bool3 = (Boolean) obj;
            // A null loading value throws here, before either branch runs.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool3, "loading");
            // On true only a loading row is added to the feed adapter; scrollListener.loading is
            // not touched in this branch.
            if (bool3.booleanValue()) {
                CreatorGridController gridAdapter2 = ((ValrivelSectionFragment) this.owner).gridAdapter;
                if (!(gridAdapter2 == null || (feedAdapter2 = gridAdapter2.feedAdapter) == null)) {
                    feedAdapter2.addLoadingItem();
                }
            } else {
                // On false the loading rows are removed and then scrollListener.loading is
                // cleared. Each of the two steps is skipped on its own when its object is null.
                CreatorGridController gridAdapter3 = ((ValrivelSectionFragment) this.owner).gridAdapter;
                if (!(gridAdapter3 == null || (feedAdapter = gridAdapter3.feedAdapter) == null)) {
                    feedAdapter.removeLoadingItems();
                }
                CreatorGridController gridAdapter4 = ((ValrivelSectionFragment) this.owner).gridAdapter;
                if (!(gridAdapter4 == null || (endlessScrollListener3 = gridAdapter4.scrollListener) == null)) {
                    endlessScrollListener3.loading = false;
                }
            }
            return Unit.INSTANCE;
        }
        // This case does not null-check the Boolean. It hands the value as-is to both binders.
        Boolean bool2 = (Boolean) obj;
        View findChildViewById = ((ValrivelSectionFragment) this.owner).findChildViewById(R.id.emptyView);
        // The empty view and the grid receive the same value through different binders, so one
        // emission drives both views together.
        ViewUtils.animateVisibility$default(findChildViewById, 0, new EmptyVisibilityBinder(bool2), 1);
        RecyclerView recyclerView = (RecyclerView) ((ValrivelSectionFragment) this.owner).findChildViewById(R.id.gridView);
        ViewUtils.animateVisibility$default(recyclerView, 0, new GridVisibilityBinder(bool2), 1);
        return Unit.INSTANCE;
    }

    public LoadingStateLambda(int switchId, Object owner) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
    }
}
