/*
 * Loads one guide by id off the main thread and builds its preview model and a bitmap for the
 * requested PinFormat. Both are published through LiveData for ImagePreviewFragment. The fragment
 * calls prepareImagePreview once and observes bitmapLiveData, while previewModelLiveData is posted
 * alongside.
 */
package app.feature.preview

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.guide.data.GuideImageSource
import app.guide.data.ImageKind
import app.guide.data.TextMode
import app.guide.formats.PinFormat
import app.guide.repository.GuideRepository
import app.prefs.AppPrefs
import app.guide.model2.PreviewImageModel
import com.valrivel.data.models.User
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ImagePreviewViewModel(
    val selreDexRepository: GuideRepository,
    val imageRenderer: GuideImageSource,
    val sessionStorage: AppPrefs
) : BaseViewModel() {
    val previewModelLiveData = MutableLiveData<PreviewImageModel>()
    private val mutableBitmap = MutableLiveData<Bitmap>()
    val bitmapLiveData: LiveData<Bitmap> = mutableBitmap

    fun prepareImagePreview(
        draftId: Long,
        previewFormatType: PinFormat,
        outputParentDir: String,
        creator: User?,
        widthPixels: Int
    ) {
        // Work runs on Dispatchers.IO, which is why results go out through postValue rather than
        // setValue. A missing guide ends the coroutine with nothing posted.
        viewModelScope.launch(Dispatchers.IO) {
            val draft = selreDexRepository.getGuide(draftId) ?: return@launch

            // The preview model falls back to the stored session user when creator is null, while
            // the bitmap calls below receive creator unchanged.
            val previewModel = imageRenderer.loadGuideData(
                draft.selreDex, creator ?: sessionStorage.getUser(), outputParentDir
            )

            // PinterestPinPhoto renders through loadBitmap, and every other format maps to a kind
            // and text mode. For example, PinterestStepsCover gives Cover with NoText,
            // PinterestStepsText gives Partial with Text, and any other format gives Partial with
            // NoText.
            val bitmap = when (previewFormatType) {
                PinFormat.PinterestPinPhoto -> imageRenderer.loadBitmap(
                    draft.selreDex,
                    outputParentDir,
                    widthPixels,
                    user = creator
                )
                else -> imageRenderer.loadBitmapOfKind(
                    draft.selreDex,
                    kind = if (previewFormatType == PinFormat.PinterestStepsCover) {
                        ImageKind.Cover
                    } else {
                        ImageKind.Partial
                    },
                    mode = if (previewFormatType == PinFormat.PinterestStepsText) {
                        TextMode.Text
                    } else {
                        TextMode.NoText
                    },
                    outputParentDir,
                    widthPixels,
                    user = creator
                )
            }

            // Both results are published only once the bitmap is ready
            previewModelLiveData.postValue(previewModel)
            mutableBitmap.postValue(bitmap)
        }
    }
}
