/*
 * Reacts to Long events from an EditMediaFragment by acting on its mediaPreview view; the Long is
 * read into a local but never used. Every branch first requires the view model to hold media and
 * the preview view to be found, and otherwise returns Unit with no effect. Branch 0 runs a
 * PreviewTranslationApplier through runIfSingle, and branch 1 toggles mirroring. Branch 2 stores
 * the preview's current ImageTransform in the view model's operations, and branch 3 applies a null
 * translation to both zoom controllers.
 */
package unnamed;

import app.guide.editmedia.EditMediaFragment;
import app.guide.editmedia.EditMediaViewModel;
import app.guide.model.ImageTransform;
import app.guide.model.MediaType;
import app.guide.model2.MediaInfo;
import app.linkinput.PreviewTranslationApplier;
import com.valrivel.android.R;
import com.valrivel.widget.MediaPreview;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaPreviewUpdater extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public MediaPreviewUpdater(int branch, Object editMediaFragment) {
        super(1);
        this.branch = branch;
        this.host = editMediaFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // This stays null unless branch 2 finds a transform to rebuild, so setTranslation can
        // receive null when the preview has no translation.
        ImageTransform imageTransform = null;
        switch (this.branch) {
            case 0:
                Long it = (Long) obj;
                if (((EditMediaFragment) this.host).getViewModel().getMedia() != null) {
                    MediaPreview mediaPreview = (MediaPreview) ((EditMediaFragment) this.host).findChildViewById(R.id.mediaPreview);
                    if (mediaPreview != null) {
                        mediaPreview.runIfSingle(new PreviewTranslationApplier(mediaPreview, null));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Long it2 = (Long) obj;
                if (((EditMediaFragment) this.host).getViewModel().getMedia() != null) {
                    MediaPreview mediaPreview = (MediaPreview) ((EditMediaFragment) this.host).findChildViewById(R.id.mediaPreview);
                    if (mediaPreview != null) {
                        mediaPreview.toggleMirror();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Long it3 = (Long) obj;
                MediaInfo media = ((EditMediaFragment) this.host).getViewModel().getMedia();
                if (media != null) {
                    MediaPreview mediaPreview = (MediaPreview) ((EditMediaFragment) this.host).findChildViewById(R.id.mediaPreview);
                    if (mediaPreview == null) {
                        return Unit.INSTANCE;
                    }
                    ImageTransform transform = mediaPreview.getTranslation();
                    MediaType playbackType = media.getPlaybackType();
                    if (playbackType != null) {
                        // Only the MediaType constant with ordinal 0 stores the transform. A null
                        // or any other playback type leaves the operations unchanged.
                        if (playbackType.ordinal() == 0) {
                            EditMediaViewModel viewModel = (EditMediaViewModel) ((EditMediaFragment) this.host).getViewModel();
                            if (transform != null) {
                                // The transform is rebuilt through copy from its own offsets,
                                // size, flip and scale before it is stored.
                                imageTransform = transform.copy(transform.getOffsetX(), transform.getOffsetY(), transform.getWidth(), transform.getHeight(), transform.getFlip(), transform.getScale());
                            }
                            viewModel.getOperations().setTranslation(imageTransform);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 3:
                Long it4 = (Long) obj;
                if (((EditMediaFragment) this.host).getViewModel().getMedia() != null) {
                    MediaPreview mediaPreview = (MediaPreview) ((EditMediaFragment) this.host).findChildViewById(R.id.mediaPreview);
                    if (mediaPreview != null) {
                        // Both the image view and the surface view controllers receive the same
                        // null translation, so neither keeps its earlier one.
                        mediaPreview.getImageView().getZoomController().applyTranslation(null);
                        mediaPreview.getSurfaceView().getZoomController().applyTranslation(null);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Any other branch throws NullPointerException.
                throw null;
        }
    }
}
