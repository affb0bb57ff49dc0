/*
 * Boolean observers for the creator grid of a GuideGridFragment, chosen by mode. Mode 0 reacts to
 * a loading flag: it adds a loading item to the grid's feed adapter while loading. When loading
 * ends it removes the loading items and marks the endless-scroll listener inactive. Mode 1 copies
 * an enabled flag onto that scroll listener. Every step checks the grid controller, adapter and
 * listener for null, so it does nothing if the grid is not set up yet.
 */
package unnamed;

import app.linkinput.EndlessScrollListener;
import app.feature.creators.CreatorGridController;
import app.feature.creators.FeedAdapter;
import app.miberel.section.GuideGridFragment;

public final class PlaybackToggleAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public PlaybackToggleAction(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                Boolean loading = (Boolean) p1;
                // A null flag throws here, before the unboxing in the test below.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                if (loading) {
                    // The grid controller may not exist yet, for example before the grid view is
                    // built; the update is then skipped.
                    CreatorGridController gridController = ((GuideGridFragment) owner).gridController;
                    if (gridController != null) {
                        FeedAdapter feedAdapter = gridController.adapter;
                        if (feedAdapter != null) {
                            feedAdapter.addLoadingItem();
                        }
                    }
                } else {
                    CreatorGridController gridController2 = ((GuideGridFragment) owner).gridController;
                    if (gridController2 != null) {
                        FeedAdapter adapter = gridController2.adapter;
                        if (adapter != null) {
                            adapter.removeLoadingItems();
                        }
                    }
                    // The controller is read again, not reused, and the loading items are removed
                    // before the listener is marked inactive. Setting active to false lets the
                    // scroll listener ask for another page later.
                    CreatorGridController gridController3 = ((GuideGridFragment) owner).gridController;
                    if (gridController3 != null) {
                        EndlessScrollListener scrollListener = gridController3.scrollListener;
                        if (scrollListener != null) {
                            scrollListener.active = false;
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Boolean enabled = (Boolean) p1;
                // The value is not checked for null until a scroll listener exists, so a null with
                // no grid passes silently.
                CreatorGridController gridController4 = ((GuideGridFragment) owner).gridController;
                if (gridController4 != null) {
                    EndlessScrollListener scrollListener = gridController4.scrollListener;
                    if (scrollListener != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(enabled, "it");
                        // Unboxing the Boolean into the listener's enabled field; after the check
                        // above, a null value throws first.
                        scrollListener.enabled = enabled;
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
        // Only modes 0 and 1 are valid; any other mode throws a NullPointerException.
        throw null;
    }

    public final int mode;
    public final Object owner;
}
