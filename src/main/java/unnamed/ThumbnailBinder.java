/*
 * Loads the Thumbnail180 URL of an ImageUri into one of two image views of a
 * LinkedActionMenuFragment through the fragment's ImageLoader. Branch 0 targets the image of
 * linkedValrivelLayout and branch 1 the image of linkedProductLayout. Both call loadImage with
 * FilterType.Original and a null last argument.
 */
package unnamed;

import android.widget.ImageView;

import app.glide.ImageLoader;
import app.guide.linkedaction.LinkedActionMenuFragment;
import app.guide.model2.ImageSize;
import app.guide.model2.ImageUri;
import app.edit.filter.FilterType;
import app.util.ImageExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailBinder extends Lambda<Unit> implements Function1<ImageUri, Unit> {
    public final int branch;
    public final Object host;

    public ThumbnailBinder(int branch, Object linkedActionMenuFragment) {
        super(1);
        this.branch = branch;
        this.host = linkedActionMenuFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(ImageUri obj) {
        // Shared by both branches, this stays null when the ImageUri is null, so loadImage is
        // still called, with a null URL, instead of being skipped.
        String url = null;
        int i = this.branch;
        if (i == 0) {
            ImageUri it = (ImageUri) obj;
            if (it != null) {
                url = it.getUrlForPreset(ImageSize.Thumbnail180);
            }
            ImageLoader imageLoader = ((LinkedActionMenuFragment) this.host).getImageLoader();
            ImageView imageView = ((LinkedActionMenuFragment) this.host).getBinding().linkedValrivelLayout.image;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "vb.linkedGuideLayout.image");
            ImageExtensionsKt.loadImage(imageLoader, url, imageView, FilterType.Original, null);
            return Unit.INSTANCE;
        } else if (i == 1) {
            ImageUri imageUri = (ImageUri) obj;
            if (imageUri != null) {
                url = imageUri.getUrlForPreset(ImageSize.Thumbnail180);
            }
            ImageLoader imageLoader = ((LinkedActionMenuFragment) this.host).getImageLoader();
            ImageView imageView = ((LinkedActionMenuFragment) this.host).getBinding().linkedProductLayout.image;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "vb.linkedProductLayout.image");
            ImageExtensionsKt.loadImage(imageLoader, url, imageView, FilterType.Original, null);
            return Unit.INSTANCE;
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
