/*
 * Routes clicks from the add-item screen's buttons to the fragment's view model. The clicked view
 * is only null-checked, and the stored classId decides whether a card type is selected or the
 * close event is fired. Each instance keeps one fixed action for its whole life.
 */
package unnamed;

import android.view.View;

import app.card.add.AddItemFragment;
import app.card.add.AddItemViewModel;
import app.guide.model2.Step;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One click handler for several buttons; classId picks the action: 0 selects STEP, 1 PRODUCTS_V2,
 * 2 INFO, 3 closes. host must be an AddItemFragment, or the cast fails.
 */
public final class AddItemClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final int classId;
    public final Object host;

    public AddItemClickListener(int i, Object obj) {
        super(1);
        this.classId = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        // Any value other than 0 to 3 reaches throw null, so an out-of-range id fails with a
        // NullPointerException on the first click, not at construction.
        int i = this.classId;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                    ((AddItemFragment) this.host).getAddItemViewModel().selectCardType(Step.StepType.INFO);
                    return Unit.INSTANCE;
                } else if (i == 3) {
                    // The view model is asked for on every click, not cached here. Setting the
                    // close event's value to Unit is the whole close action in this class.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                    ((AddItemViewModel) ((AddItemFragment) this.host).getAddItemViewModel()).getCloseEvent().setValue(Unit.INSTANCE);
                    return Unit.INSTANCE;
                } else {
                    throw null;
                }
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            ((AddItemFragment) this.host).getAddItemViewModel().selectCardType(Step.StepType.PRODUCTS_V2);
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        ((AddItemFragment) this.host).getAddItemViewModel().selectCardType(Step.StepType.STEP);
        return Unit.INSTANCE;
    }
}
