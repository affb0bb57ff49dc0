/*
 * Dismisses the GenericDialog passed to invoke(). Both kinds do the same thing, and two shared
 * instances exist, one for each kind.
 */
package unnamed;

import app.dialog.GenericDialog;

public final class DialogDismisser extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * The instances hold only their kind, so one can be reused for any number of dialogs.
     */
    public static final DialogDismisser ALT_INSTANCE = new DialogDismisser(1);
    public static final DialogDismisser DEFAULT_INSTANCE = new DialogDismisser(0);
    // Picks which of the merged bodies invoke() runs.
    public final int kind;

    public DialogDismisser(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                GenericDialog it = (GenericDialog) p1;
                // A null dialog is rejected before dismiss is called.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                it.dismiss();
                return kotlin.Unit.INSTANCE;
            case 1:
                GenericDialog it2 = (GenericDialog) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                it2.dismiss();
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
