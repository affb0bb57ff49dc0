/*
 * Callback that receives an ImageTransform. For id 0 or 1 it calls getTranslation on the bound
 * MediaPreview and drops the result, and it never reads the transform argument. Any other id
 * throws NullPointerException.
 */
package unnamed;

import app.guide.model.ImageTransform;

import com.valrivel.widget.MediaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaPreviewTranslationAction extends Lambda<Unit> implements Function1<ImageTransform, Unit> {
    public final int id;
    public final Object target;

    public MediaPreviewTranslationAction(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(ImageTransform imageTransform) {
        int i = this.id;
        if (i == 0) {
            ((MediaPreview) this.target).getTranslation();
            return Unit.INSTANCE;
        } else if (i != 1) {
            throw null;
        } else {
            ((MediaPreview) this.target).getTranslation();
            return Unit.INSTANCE;
        }
    }
}
