/*
 * Holds the renderer that draws thumbnails and the resulting bitmap. The bitmap is written through
 * thumbnail and observed through thumbnailLiveData, a read-only view of the same object.
 */
package app.guide.share.stories

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.guide.preview2.FrameRenderer

class StoryThumbnailViewModel(val thumbnailGenerator: FrameRenderer) : BaseViewModel() {

    val thumbnail = MutableLiveData<Bitmap>()
    val thumbnailLiveData: LiveData<Bitmap> = thumbnail
}
