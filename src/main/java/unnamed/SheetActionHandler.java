/*
 * Click actions bound to an IntroGuideDialog, picked by id. Id 0 dismisses the dialog. Ids 1 to 4
 * forward to the dialog's listener as onPick, onSplit, onShoot and onImport. The listener ids read
 * the listener field at click time and do nothing when it is null, and none of them dismisses the
 * dialog. Other ids throw NullPointerException.
 */
package unnamed;

import android.view.View;

import app.guide.dialog.IntroGuideDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class SheetActionHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final int id;
    public final Object target;

    public SheetActionHandler(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        int i = this.id;
        if (i == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            ((IntroGuideDialog) this.target).dismiss();
            return Unit.INSTANCE;
        } else if (i == 1) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            // The field is read on every click, so a listener set after this action was created is
            // still reached.
            IntroGuideDialog.IntroGuideListener introGuideListener = ((IntroGuideDialog) this.target).listener;
            if (introGuideListener != null) {
                // This branch leaves the dialog open after the callback.
                introGuideListener.onPick();
            }
            return Unit.INSTANCE;
        } else if (i == 2) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            // Same null-guarded pattern as id 1; a missing listener makes the click a no-op.
            IntroGuideDialog.IntroGuideListener introGuideListener = ((IntroGuideDialog) this.target).listener;
            if (introGuideListener != null) {
                introGuideListener.onSplit();
            }
            return Unit.INSTANCE;
        } else if (i == 3) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            IntroGuideDialog.IntroGuideListener introGuideListener = ((IntroGuideDialog) this.target).listener;
            if (introGuideListener != null) {
                introGuideListener.onShoot();
            }
            return Unit.INSTANCE;
        } else if (i == 4) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            IntroGuideDialog.IntroGuideListener introGuideListener = ((IntroGuideDialog) this.target).listener;
            if (introGuideListener != null) {
                introGuideListener.onImport();
            }
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
