/*
 * Click handlers for an AddMediaCardView, packed into one Kotlin function object whose branch is
 * picked by the mode given at construction. Every mode expects a non-null View argument and casts
 * owner to AddMediaCardView. The handlers either call the card's own helpers (span click, opening
 * the linked or product actions, viewing the product, closing the linked-actions menu) or forward
 * to callbacks that the card holds. Those callbacks are the linkedActionListener and the
 * mediaCoverClickAction function. The card's description can decide the action, so one view can
 * act differently as the card's state changes.
 */
package unnamed;

import android.view.View;

import app.util.ViewUtils;

import com.valrivel.widget.AddMediaCardView;

public final class AddMediaCardClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Object owner;

    public AddMediaCardClickAction(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        // The mode must be 0 to 9. Modes 0, 1 and 2 do the same thing, so several views can share
        // the span-click behaviour under different mode values.
        switch (mode) {
            case 0:
                // checkNotNullParameter throws if the clicked view is null, before any card method
                // runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                AddMediaCardView.handleSpanClick((AddMediaCardView) owner);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                AddMediaCardView.handleSpanClick((AddMediaCardView) owner);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                AddMediaCardView.handleSpanClick((AddMediaCardView) owner);
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                // The listener is optional; with no listener set, the click does nothing. Unlike
                // modes 4 and 5, this mode leaves the linked-actions menu state as it is.
                AddMediaCardView.LinkedActionListener linkedActionListener = ((AddMediaCardView) owner).linkedActionListener;
                if (linkedActionListener != null) {
                    linkedActionListener.onLinkedProductSelected();
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                // The linked-actions menu is marked closed before the listener runs, so the
                // listener sees the menu as already closed.
                AddMediaCardView.setLinkedActionsMenuOpenFor((AddMediaCardView) owner, false);
                AddMediaCardView.LinkedActionListener linkedActionListener2 = ((AddMediaCardView) owner).linkedActionListener;
                if (linkedActionListener2 != null) {
                    linkedActionListener2.onLinkedGuideSelected();
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                AddMediaCardView.setLinkedActionsMenuOpenFor((AddMediaCardView) owner, false);
                AddMediaCardView.LinkedActionListener linkedActionListener3 = ((AddMediaCardView) owner).linkedActionListener;
                if (linkedActionListener3 != null) {
                    linkedActionListener3.onLinkedPlaceSelected();
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                // The cover click forwards to an optional no-argument function; if none is set,
                // the click is ignored and Unit is still returned.
                kotlin.jvm.functions.Function0<kotlin.Unit> mediaCoverClickAction = ((AddMediaCardView) owner).mediaCoverClickAction;
                kotlin.Unit unit = mediaCoverClickAction != null ?
                    mediaCoverClickAction.invoke() :
                    null;
                return kotlin.Unit.INSTANCE;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                // The card's description is mapped to a card state, and that state's ordinal picks
                // the action. For example, ordinal 2 or 3 opens the product actions and ordinal 4
                // or 5 acts like a span click. Ordinal 0 and any ordinal above 5 fall to default
                // and do nothing.
                switch (ViewUtils.toCardState(AddMediaCardView.descriptionOf((AddMediaCardView) owner)).ordinal()) {
                    case 1:
                        ((AddMediaCardView) owner).openLinkedActions(null);
                        break;
                    case 2:
                    case 3:
                        ((AddMediaCardView) owner).openProductActions(null);
                        break;
                    case 4:
                    case 5:
                        AddMediaCardView.handleSpanClick((AddMediaCardView) owner);
                        break;
                    default:
                        break;
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((AddMediaCardView) owner).openLinkedActions(null);
                return kotlin.Unit.INSTANCE;
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((AddMediaCardView) owner).viewProduct(null);
                return kotlin.Unit.INSTANCE;
        }
        // Modes outside 0 to 9 throw a NullPointerException.
        throw null;
    }
}
