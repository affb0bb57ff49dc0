package app.feature.guide.preview.thumbnail

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.guide.preview2.FrameRenderer
import app.guide.repository.GuideRepository

/**
 * The bitmap and duration are set by VideoThumbnailPreviewFragment's render job and read through the
 * LiveData views.
 */
class ThumbnailPreviewViewModel(
    val selreDexRepository: GuideRepository,
    val thumbnailGenerator: FrameRenderer,
) : BaseViewModel() {
    val thumbnailMutable = MutableLiveData<Bitmap?>()
    val thumbnailLive: LiveData<Bitmap?> = thumbnailMutable

    val durationMutable = MutableLiveData<Long>()
    val durationLive: LiveData<Long> = durationMutable
}
