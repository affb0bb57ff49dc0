package unnamed;

import android.graphics.drawable.Drawable;

import app.selredex.entity.LocalMediaEntity;

import com.valrivel.widget.zoom.ZoomImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Puts the received Drawable into a ZoomImageView with the media's stored translation; both
 * classIds do the same. media must be a LocalMediaEntity and view a ZoomImageView.
 */
public final class ZoomImageBinder extends Lambda<Unit> implements Function1<Drawable, Unit> {
    public final int classId;
    public final Object media;
    public final Object view;

    public ZoomImageBinder(int i, Object obj, Object obj2) {
        super(1);
        this.classId = i;
        this.media = obj;
        this.view = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Drawable drawable) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                ((ZoomImageView) this.view).setImage(drawable, ((LocalMediaEntity) this.media).getTranslation());
                return Unit.INSTANCE;
            }
            // Other classId values throw NullPointerException.
            throw null;
        }
        ((ZoomImageView) this.view).setImage(drawable, ((LocalMediaEntity) this.media).getTranslation());
        return Unit.INSTANCE;
    }
}
