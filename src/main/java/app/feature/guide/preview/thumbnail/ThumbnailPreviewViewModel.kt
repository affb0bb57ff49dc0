package app.feature.guide.preview.thumbnail

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.guide.preview2.FrameRenderer
import app.guide.repository.GuideRepository

/**
 * The bitmap and duration are exposed read-only, so only this class can set them.
 */
class ThumbnailPreviewViewModel(
    val selreDexRepository: GuideRepository,
    val thumbnailGenerator: FrameRenderer,
) : BaseViewModel() {
    private val thumbnailMutable = MutableLiveData<Bitmap>()
    val thumbnailLive: LiveData<Bitmap> = thumbnailMutable

    private val durationMutable = MutableLiveData<Long>()
    val durationLive: LiveData<Long> = durationMutable
}
