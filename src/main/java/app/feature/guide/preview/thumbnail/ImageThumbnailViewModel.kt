/*
 * Loads a thumbnail bitmap for a guide on the IO dispatcher and exposes it, together with the
 * guide's local row id, as LiveData. prepareImagePreview looks the guide up by remote id. If it is
 * found, the row id is posted first, then one of two renderer calls is chosen by pin format. If
 * the guide is missing, nothing is posted, so observers keep whatever they last received.
 * postValue is needed because all of this runs off the main thread.
 */
package app.feature.guide.preview.thumbnail

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.guide.data.GuideImageSource
import app.guide.data.ImageKind
import app.guide.data.TextMode
import app.guide.formats.PinFormat
import app.guide.repository.GuideRepository
import com.valrivel.data.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageThumbnailViewModel(
    val selreDexRepository: GuideRepository,
    val imageRenderer: GuideImageSource,
) : BaseViewModel() {
    private val mutableBitmap = MutableLiveData<Bitmap>()
    val bitmap: LiveData<Bitmap> = mutableBitmap
    private val mutablePageId = MutableLiveData<Long>()
    val pageId: LiveData<Long> = mutablePageId

    fun prepareImagePreview(
        guideId: String,
        format: PinFormat,
        pageCount: Int,
        creator: User?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val selreDex = selreDexRepository.findGuideByRemoteId(guideId)
            if (selreDex != null) {
                // Posted before rendering starts, so observers can receive pageId well before the
                // bitmap arrives.
                mutablePageId.postValue(selreDex.selreDex.rowId)
                if (format != PinFormat.PinterestPinPhoto) {
                    // Format maps to kind and text: PinterestStepsCover gives Cover with NoText,
                    // PinterestStepsText gives Partial with Text, and any other non-photo format
                    // gives Partial with NoText.
                    val imageKind = when (format) {
                        PinFormat.PinterestStepsCover -> ImageKind.Cover
                        else -> ImageKind.Partial
                    }
                    val textMode = when (format) {
                        PinFormat.PinterestStepsText -> TextMode.Text
                        else -> TextMode.NoText
                    }
                    val bitmap = imageRenderer.loadBitmapOfKind(
                        selreDex.selreDex,
                        imageKind,
                        textMode,
                        guideId,
                        pageCount,
                        creator
                    )
                    mutableBitmap.postValue(bitmap)
                } else {
                    // Photo pins skip the kind and text choice and use the renderer's plain load.
                    val bitmap = imageRenderer.loadBitmap(
                        selreDex.selreDex,
                        guideId,
                        pageCount,
                        creator
                    )
                    mutableBitmap.postValue(bitmap)
                }
            }
        }
    }
}
