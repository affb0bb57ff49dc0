/*
 * Resolves child views of a PreviewMediaCardView by id on each call, returning the container,
 * progress or scrim view depending on classId.
 */
package unnamed;

import android.view.View;

import com.valrivel.android.R;
import com.valrivel.widget.PreviewMediaCardView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies views from a PreviewMediaCardView: classId 0 the container, 1 the progress view, 2 the
 * scrim. host must be a PreviewMediaCardView.
 */
public final class ViewFinderProvider extends Lambda<View> implements Function0<View> {
    public final int classId;
    public final Object host;

    public ViewFinderProvider(int i, Object obj) {
        super(0);
        this.classId = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final View invoke() {
        // The container and progress lookups throw a NullPointerException when the id is not
        // found. The scrim lookup returns null instead, so callers using classId 2 must handle
        // null.
        int i = this.classId;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Ids other than 0, 1 and 2 reach throw null.
                    throw null;
                }
                return ((PreviewMediaCardView) this.host).findViewById(R.id.scrim);
            }
            View findViewById2 = ((PreviewMediaCardView) this.host).findViewById(R.id.progress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.progress)");
            return findViewById2;
        }
        View findViewById = ((PreviewMediaCardView) this.host).findViewById(R.id.container);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.container)");
        return findViewById;
    }
}
