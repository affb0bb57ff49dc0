/*
 * Observes the generated bitmap and shows it in the fragment's thumbnail view, then hides the
 * progress indicator and play button. A null bitmap clears the image but still hides both.
 */
package app.guide.share.stories

import android.graphics.Bitmap
import android.view.View
import kotlinx.android.synthetic.main.fragment_thumbnail_preview.*

/**
 * When the thumbnail bitmap is generated, display it.
 */
class ThumbnailBitmapSetter(private val fragment: StoryThumbnailFragment) : (Bitmap?) -> Unit {

    override operator fun invoke(bitmap: Bitmap?) {
        fragment.thumbnail.setImageBitmap(bitmap)
        fragment.progress.visibility = View.GONE
        fragment.playButton.visibility = View.GONE
    }
}
