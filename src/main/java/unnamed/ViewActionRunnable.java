/*
 * Runnable that, for id 0 or 1, calls the stored Function1 with the stored view, so a view action
 * can be queued anywhere a Runnable is accepted. Any other id throws NullPointerException.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewActionRunnable implements Runnable {
    public final int id;
    /**
     * Both fields are typed Object and cast only inside run, so a wrong type surfaces as
     * ClassCastException when the runnable executes, not when it is built.
     */
    public final Object view;
    public final Object action;

    public ViewActionRunnable(int i, Object obj, Object obj2) {
        this.id = i;
        this.view = obj;
        this.action = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.id;
        if (i == 0) {
            ((Function1) this.action).invoke((View) this.view);
        } else if (i == 1) {
            ((Function1) this.action).invoke((View) this.view);
        } else {
            throw null;
        }
    }
}
