package unnamed;

import app.base.BaseActivity;
import app.dialog.GenericDialog;

/**
 * Dialog button callbacks. Mode 0 needs a BaseActivity owner and opens the app settings. Mode 1
 * needs a function owner and passes it false.
 */
public final class DialogResultAction extends x.u.c.l implements x.u.b.l {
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
                x.u.c.j.e((GenericDialog) p1, "it");
                ((BaseActivity) owner).openAppSettings();
                return x.o.a;
            case 1:
                x.u.c.j.e((GenericDialog) p1, "it");
                ((x.u.b.l) owner).invoke(Boolean.FALSE);
                return x.o.a;
        }
        throw null;
    }
}
