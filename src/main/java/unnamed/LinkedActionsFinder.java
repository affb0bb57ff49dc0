/*
 * Looks up one of two RotatingTextView buttons on an AddMediaCardView. Branch 0 returns the
 * linkedActionsButton view and branch 1 returns the linkedActionsButtonUnlinked view.
 */
package unnamed;

import com.valrivel.android.R;
import com.valrivel.widget.AddMediaCardView;
import com.valrivel.widget.RotatingTextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LinkedActionsFinder extends Lambda implements Function0 {
    public final int branch;
    public final Object host;

    public LinkedActionsFinder(int i, Object obj) {
        super(0);
        this.branch = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.branch;
        if (i == 0) {
            // findViewById returns null when no view has the id, and that null is passed back as
            // is.
            return (RotatingTextView) ((AddMediaCardView) this.host).findViewById(R.id.linkedActionsButton);
        }
        if (i == 1) {
            return (RotatingTextView) ((AddMediaCardView) this.host).findViewById(R.id.linkedActionsButtonUnlinked);
        }
        // Any other branch throws NullPointerException.
        throw null;
    }
}
