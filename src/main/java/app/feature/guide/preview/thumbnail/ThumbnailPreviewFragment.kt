/*
 * Shows a thumbnail image for a published guide in a requested format. It reads its arguments from
 * the keys ThumbnailArgsWriter fills. It observes a page id and a bitmap from the view model, then
 * asks the view model to prepare the preview. Tapping the thumbnail opens FormatsPreviewActivity
 * for that page.
 */
package app.feature.guide.preview.thumbnail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseViewModelFragment
import app.guide.formats.PinFormat
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.formats.FormatsPreviewActivity
import app.util.observe
import app.util.setOnClick

class ThumbnailPreviewFragment

    : BaseViewModelFragment<ImageThumbnailViewModel>(ImageThumbnailViewModel::class) {
    override fun getLayoutId(): Int {
        return R.layout.fragment_thumbnail_preview
    }

    // These keys must match ThumbnailArgsWriter. A wrong type throws on first access.
    private val publishedIdArg: String
            by lazy { getArgument("data_1") as String }
    private val previewFormatArg: PinFormat
            by lazy { getArgument("data_2") as PinFormat }
    private val userArg: User?
            by lazy { getArgument("data_3") as User? }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The tap handler is only set once a page id is emitted. Each new id replaces the handler,
        // so the latest id is the one used.
        observe(viewModel.pageId) { pageId ->
            val thumbnailView = requireView().findViewById<AppCompatImageView>(R.id.thumbnail)
            thumbnailView.setOnClick(listener = {
                FormatsPreviewActivity.start(
                    requireContext(),
                    page_id = pageId,
                    published_id = publishedIdArg,
                    preview_format = previewFormatArg,
                    user = userArg,
                )
            })
        }

        // When a bitmap arrives, it replaces the thumbnail, and the progress bar and play button
        // are hidden.
        observe(viewModel.bitmap) {
            requireView().findViewById<AppCompatImageView>(R.id.thumbnail).setImageBitmap(it)
            val progress = requireView().findViewById<ProgressBar>(R.id.progress)
            progress.visibility = View.GONE
            val playButton = requireView().findViewById<ImageView>(R.id.playButton)
            playButton.visibility = View.GONE
        }
        // This is called after both observers are registered, so results from the request can
        // reach them.
        viewModel.prepareImagePreview(publishedIdArg, previewFormatArg, 1000, userArg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
