/*
 * Resolves TextViews inside a PreviewMediaCardView by id when invoked. classId 0 returns the
 * avatar name, 1 the description and 2 the step number. Each invoke repeats the findViewById
 * lookup.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.valrivel.android.R;
import com.valrivel.widget.PreviewMediaCardView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextViewFinder extends Lambda<TextView> implements Function0<TextView> {
    public final int classId;
    /**
     * The PreviewMediaCardView that is searched; any other type fails the cast.
     */
    public final Object host;

    public TextViewFinder(int i, Object obj) {
        super(0);
        this.classId = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final TextView invoke() {
        int i = this.classId;
        if (i == 0) {
            // There is no null check here: if avatarName is absent the result is null, while the
            // description branch throws instead.
            return (TextView) ((PreviewMediaCardView) this.host).findViewById(R.id.avatarName);
        } else if (i == 1) {
            View findViewById2 = ((PreviewMediaCardView) this.host).findViewById(R.id.description);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.description)");
            return (TextView) findViewById2;
        } else if (i == 2) {
            return (TextView) ((PreviewMediaCardView) this.host).findViewById(R.id.stepNumberTextView);
        } else {
            // Other ids fail with a NullPointerException from throw null.
            throw null;
        }
    }
}
