/*
 * Dialog button callback whose action is picked by mode; both modes require a non-null
 * GenericDialog argument. Mode 0 opens the app settings through a BaseActivity owner, and mode 1
 * reports false to a Function1 owner.
 */
package unnamed;

import app.base.BaseActivity;
import app.dialog.GenericDialog;

public final class DialogResultAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Object owner;

    public DialogResultAction(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                // The dialog is only null-checked and is otherwise unused.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((GenericDialog) p1, "it");
                ((BaseActivity) owner).openAppSettings();
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((GenericDialog) p1, "it");
                ((kotlin.jvm.functions.Function1) owner).invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
        // Modes other than 0 and 1 throw a NullPointerException.
        throw null;
    }
}
