/*
 * Click actions for the linked-action menu, with each instance bound to a LinkedActionMenuFragment
 * and one of ten ids. The non-removal ids only forward to the fragment's view model, either by
 * calling openProductDetails or by setting one of its event LiveData fields for observers to act
 * on. The removal ids build a GenericDialog with no title, a description, a remove button wired to
 * a clear handler for the fragment, and a cancel button. The clearing itself is left to that
 * handler. Several ids run code identical to another id's.
 */
package unnamed;

import android.view.View;

import app.base.SingleEventLiveData;
import app.dialog.GenericDialog;
import app.guide.linkedaction.ClearLinkedPlaceHandler;
import app.guide.linkedaction.ClearLinkedProductHandler;
import app.guide.linkedaction.ClearLinkedGuideHandler;
import app.guide.linkedaction.LinkedActionMenuFragment;
import app.guide.linkedaction.LinkedActionViewModel;
import app.guide.products.MediaInput;

import com.valrivel.android.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ids 0 and 5 open product details. Ids 1 and 4 fire openEvents, ids 3 and 6 fire closeEvents, and
 * id 2 posts a MediaInput.AddToCard. Ids 7 to 9 confirm before clearing. Other ids throw
 * NullPointerException.
 */
public final class LinkedActionsClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final int id;
    public final Object target;

    public LinkedActionsClickHandler(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        // The cancel label is boxed once here and reused as the negative button text by the three
        // removal dialogs.
        Integer cancel = R.string.cancel;
        // Every case first checks that the clicked view is non-null, although no case reads it
        // afterwards.
        switch (this.id) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((LinkedActionMenuFragment) this.target).getViewModel().openProductDetails();
                return Unit.INSTANCE;
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                // Setting Unit on openEvents is the whole action; ids 1 and 4 run exactly this
                // sequence.
                SingleEventLiveData<Unit> singleEventLiveData = ((LinkedActionViewModel) ((LinkedActionMenuFragment) this.target).getViewModel()).openEvents;
                Unit unit = Unit.INSTANCE;
                singleEventLiveData.setValue(unit);
                return unit;
            }
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((LinkedActionViewModel) ((LinkedActionMenuFragment) this.target).getViewModel()).actionEvents.setValue(new MediaInput.AddToCard(null, null, null));
                return Unit.INSTANCE;
            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                // Ids 3 and 6 post to closeEvents with the same steps that ids 1 and 4 use for
                // openEvents.
                SingleEventLiveData<Unit> singleEventLiveData = ((LinkedActionViewModel) ((LinkedActionMenuFragment) this.target).getViewModel()).closeEvents;
                Unit unit = Unit.INSTANCE;
                singleEventLiveData.setValue(unit);
                return unit;
            }
            case 4: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                SingleEventLiveData<Unit> singleEventLiveData = ((LinkedActionViewModel) ((LinkedActionMenuFragment) this.target).getViewModel()).openEvents;
                Unit unit = Unit.INSTANCE;
                singleEventLiveData.setValue(unit);
                return unit;
            }
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((LinkedActionMenuFragment) this.target).getViewModel().openProductDetails();
                return Unit.INSTANCE;
            case 6: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                SingleEventLiveData<Unit> singleEventLiveData = ((LinkedActionViewModel) ((LinkedActionMenuFragment) this.target).getViewModel()).closeEvents;
                Unit unit = Unit.INSTANCE;
                singleEventLiveData.setValue(unit);
                return unit;
            }
            case 7: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                LinkedActionMenuFragment linkedActionMenuFragment = (LinkedActionMenuFragment) this.target;
                int mode = LinkedActionMenuFragment.MODE_DEFAULT;
                // requireNonNull fails fast on a null target before the handler captures it. The
                // dialog's final argument is a lambda that only returns Unit, so a dismiss runs
                // nothing more.
                Objects.requireNonNull(linkedActionMenuFragment);
                // Guide removal runs ClearLinkedGuideHandler. All three confirmations are shown on
                // the child fragment manager under the same tag, "dialog".
                GenericDialog.GenericDialogFactory.create(null, R.string.linked_guide_remove_description, R.string.remove, new ClearLinkedGuideHandler(linkedActionMenuFragment), cancel, null, null, () -> Unit.INSTANCE).show(linkedActionMenuFragment.getChildFragmentManager(), "dialog");
                return Unit.INSTANCE;
            }
            case 8: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                LinkedActionMenuFragment linkedActionMenuFragment = (LinkedActionMenuFragment) this.target;
                int mode = LinkedActionMenuFragment.MODE_DEFAULT;
                // Same dialog shape as id 7, with only the description text and the clear handler
                // swapped.
                Objects.requireNonNull(linkedActionMenuFragment);
                // Product removal text is paired with ClearLinkedProductHandler.
                GenericDialog.GenericDialogFactory.create(null, R.string.linked_product_remove_description, R.string.remove, new ClearLinkedProductHandler(linkedActionMenuFragment), cancel, null, null, () -> Unit.INSTANCE).show(linkedActionMenuFragment.getChildFragmentManager(), "dialog");
                return Unit.INSTANCE;
            }
            case 9: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                LinkedActionMenuFragment linkedActionMenuFragment = (LinkedActionMenuFragment) this.target;
                int mode = LinkedActionMenuFragment.MODE_DEFAULT;
                // Same dialog shape again. All three removal dialogs name the same positive button
                // text, R.string.remove.
                Objects.requireNonNull(linkedActionMenuFragment);
                // Location removal text is paired with ClearLinkedPlaceHandler.
                GenericDialog.GenericDialogFactory.create(null, R.string.linked_location_remove_description, R.string.remove, new ClearLinkedPlaceHandler(linkedActionMenuFragment), cancel, null, null, () -> Unit.INSTANCE).show(linkedActionMenuFragment.getChildFragmentManager(), "dialog");
                return Unit.INSTANCE;
            }
            default:
                // Ids outside 0 to 9 reach this throw.
                throw null;
        }
    }
}
