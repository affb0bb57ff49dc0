/*
 * Boolean observers for the creator grid of a UserJumpropesFragment, chosen by mode. Mode 0 shows
 * a loading item while the flag is true. When the flag turns false it removes the loading items
 * and clears the scroll listener's active flag. Mode 1 writes the flag into the scroll listener's
 * enabled field. Each step checks the controller, adapter and listener for null, so a missing grid
 * turns the call into a no-op.
 */
package unnamed;

import app.linkinput.EndlessScrollListener;
import app.feature.creators.CreatorGridController;
import app.feature.creators.FeedAdapter;
import app.profile.jumpropes.UserJumpropesFragment;

public final class ToggleSwitchAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Object owner;

    public ToggleSwitchAction(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                Boolean loading = (Boolean) p1;
                // A null loading flag throws here, before the branch unboxes it.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                if (loading) {
                    // Each branch reads gridController again from the fragment, so it uses
                    // whatever controller exists when the event arrives.
                    CreatorGridController gridController = ((UserJumpropesFragment) owner).gridController;
                    if (gridController != null) {
                        FeedAdapter adapter = gridController.adapter;
                        if (adapter != null) {
                            adapter.addLoadingItem();
                        }
                    }
                } else {
                    CreatorGridController gridController2 = ((UserJumpropesFragment) owner).gridController;
                    if (gridController2 != null) {
                        FeedAdapter adapter2 = gridController2.adapter;
                        if (adapter2 != null) {
                            adapter2.removeLoadingItems();
                        }
                    }
                    // The listener is marked inactive only after the loading items are gone, which
                    // lets it trigger the next page load later.
                    CreatorGridController gridController3 = ((UserJumpropesFragment) owner).gridController;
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
                // A missing controller or listener drops the value without checking it for null.
                CreatorGridController gridController = ((UserJumpropesFragment) owner).gridController;
                if (gridController != null) {
                    EndlessScrollListener scrollListener = gridController.scrollListener;
                    if (scrollListener != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(enabled, "it");
                        // After the null check above, the Boolean is unboxed into the listener's
                        // enabled field.
                        scrollListener.enabled = enabled;
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
        // Any mode other than 0 or 1 throws a NullPointerException.
        throw null;
    }
}
