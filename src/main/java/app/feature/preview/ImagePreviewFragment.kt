/*
 * Shows a single rendered preview image. When the activity is created, it reads the four bundle
 * arguments and asks ImagePreviewViewModel to render. Once bitmapLiveData emits, it replaces a
 * delayed progress indicator with the bitmap. The view model does all loading; this class only
 * forwards arguments and reacts to the result.
 */
package app.feature.preview

import android.os.Bundle
import android.view.View
import app.base.BaseViewModelFragment
import app.guide.formats.PinFormat
import com.davemorrissey.labs.subscaleview.ImageSource
import com.valrivel.android.R
import com.valrivel.data.models.User
import app.analytics.previewFormatName
import app.util.observe
import kotlinx.android.synthetic.main.fragment_image_preview.*

class ImagePreviewFragment: BaseViewModelFragment<ImagePreviewViewModel>(ImagePreviewViewModel::class) {

    // These four keys match the ones PreviewArgsBundleWriter puts into the bundle, so changing a
    // key here means changing it there too.
    private val draftIdArg by lazy { lazyArg<Long>("data_1") }
    private val previewFormatArg by lazy { lazyArg<PinFormat>("data_2") }
    private val outputParentDirArg by lazy { lazyArg<String>("data_3") }
    private val creatorArg by lazy { lazyArg<User>("foreign_creator") }

    override fun trackScreenView() {
        trackScreenAnalytics(mapOf("previewFormatType" to previewFormatArg.value.previewFormatName()))
    }

    override fun getLayoutId() = R.layout.fragment_image_preview

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val widthPixels = resources.displayMetrics.widthPixels

        // Delaying showProgress by 200 ms means a bitmap that arrives sooner may never show the
        // indicator, as long as the pending job is cancelled in the observer below.
        launchDelayedAction(200L) {
            showProgress()
        }

        // The display width in pixels goes to the renderer along with the arguments. If the guide
        // is not found, nothing is ever emitted and any progress shown stays up.
        viewModel.prepareImagePreview(
            draftId = draftIdArg.value,
            previewFormatType = previewFormatArg.value,
            outputParentDir = outputParentDirArg.value,
            creator = creatorArg.value,
            widthPixels = widthPixels
        )

        // Runs for each emitted bitmap. The pending job in launchJob is cancelled and cleared
        // first, then the progress is hidden and the image is made visible before the bitmap is
        // set.
        observe(viewModel.bitmapLiveData) { bitmap ->
            launchJob?.cancel()
            launchJob = null

            hideProgress()
            previewImage.visibility = View.VISIBLE

            previewImage.setImage(ImageSource.bitmap(bitmap))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
