package unnamed;

import app.base.BaseActivity;
import app.dialog.GenericDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback. classId 0 opens app settings and needs a BaseActivity; 1 invokes a Function1
 * with false. host's type must match classId, or the cast fails.
 */
public final class ActionClickListener extends Lambda<Unit> implements Function1<GenericDialog, Unit> {
    public final int classId;
    public final Object host;

    public ActionClickListener(int i, Object obj) {
        super(1);
        this.classId = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(GenericDialog genericDialog) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(genericDialog, "it");
                ((Function1) this.host).invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // Other classId values throw NullPointerException.
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(genericDialog, "it");
        ((BaseActivity) this.host).openAppSettings();
        return Unit.INSTANCE;
    }
}
