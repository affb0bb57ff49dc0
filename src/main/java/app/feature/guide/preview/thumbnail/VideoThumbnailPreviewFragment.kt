/*
 * Shows a rendered cover frame for a published guide and opens a format preview when the frame is
 * tapped. The fragment reads the guide id, format, frame style and optional creator from its
 * arguments and observes two LiveData values from its view model. It also starts an IO coroutine
 * that loads the guide, posts its rowId as the duration and renders the cover through the view
 * model's thumbnail generator. The click handler is attached only when a duration is delivered,
 * and the progress indicator gives way to the play button only when a thumbnail is delivered.
 */
package app.feature.guide.preview.thumbnail

import android.os.Bundle
import android.util.Size
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModelFragment
import app.guide.formats.PinFormat
import app.preview.model.DisplayState
import app.preview.model.FrameStyle
import app.preview.model.RenderableMediaItem
import app.progress.BitmapUtils
import app.util.observe
import app.util.setDebouncedClick
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.formats.FormatsPreviewActivity
import kotlinx.android.synthetic.main.fragment_thumbnail_preview.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoThumbnailPreviewFragment :
    BaseViewModelFragment<ThumbnailPreviewViewModel>(ThumbnailPreviewViewModel::class) {
    /**
     * The lazy delegates defer each argument lookup until first use.
     */
    private val publishedId: String by lazy {
        lazyArg<String>("data_1").value
    }

    private val previewFormat: PinFormat by lazy {
        lazyArg<PinFormat>("data_2").value
    }

    private val previewStyle: FrameStyle by lazy {
        lazyArg<FrameStyle>("preview_style").value
    }

    /**
     * May be null, and is passed to FormatsPreviewActivity as it is.
     */
    private val foreignCreator: User? by lazy {
        lazyArg<User?>("foreign_creator").value
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_thumbnail_preview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val vm = viewModel
        // Each emission installs a new click handler that carries that duration value.
        observe(vm.durationLive) { duration ->
            thumbnail.setDebouncedClick {
                FormatsPreviewActivity.start(
                    requireContext(),
                    duration,
                    publishedId,
                    previewFormat,
                    previewStyle,
                    foreignCreator
                )
            }
        }

        // Once a frame is delivered, the progress indicator is hidden and the play button is
        // shown.
        observe(vm.thumbnailLive) {
            thumbnail.setImageBitmap(it)

            progress.isGone = true
            playButton.isVisible = true
        }

        // Reading the lazy values into locals here means the IO coroutine never triggers the
        // argument lookups itself.
        val publishedId = publishedId
        val previewFormat = previewFormat
        val previewStyle = previewStyle

        // Renders the cover of the published guide off the main thread and posts the frame.
        vm.viewModelScope.launch(Dispatchers.IO) {
            // If no guide matches the remote id, the coroutine ends without posting anything, so
            // neither observer fires.
            val guide = vm.selreDexRepository.findGuideByRemoteId(publishedId)?.selreDex ?: return@launch

            // The guide's rowId is the value the duration observer forwards to the preview
            // activity.
            vm.durationMutable.postValue(guide.rowId)
            val thumbnailMutable = vm.thumbnailMutable
            val thumbnailGenerator = vm.thumbnailGenerator
            val coverMedia = guide.cover?.stillMedia
            // Width is fixed at 1000 and height comes from the export aspect ratio: a ratio of 0.5
            // gives 1000x2000, with the result truncated toward zero.
            val squareSize = previewFormat.exportAspect.ratio
            val w = 1000
            val h = (w / squareSize).toInt()
            thumbnailGenerator.surfaceSize = Size(w, h)

            val renderableMediaItem = RenderableMediaItem(
                localMedia = coverMedia
            )

            // The edited file is used only when the item reports being processed and an edited URI
            // exists. Otherwise the original URI is used, which is null when the guide has no
            // cover media.
            val renderUri =
                if (renderableMediaItem.isProcessed() && coverMedia?.localEditedFileUri != null) {
                    coverMedia.localEditedFileUri
                } else {
                    coverMedia?.localOriginalFileUri
                }

            renderableMediaItem.mediaToRenderUri = renderUri

            // Only image covers get their EXIF rotation and pixel size read from the chosen URI.
            if (coverMedia?.type == app.guide.model.MediaType.Image) {
                renderableMediaItem.rotation = BitmapUtils.getExifRotation(renderUri)
                val imageSize = BitmapUtils.getImageSize(renderableMediaItem.mediaToRenderUri)
                renderableMediaItem.width = imageSize.width
                renderableMediaItem.height = imageSize.height
            }

            renderableMediaItem.type = app.guide.model2.Step.StepType.COVER
            // A value of -1 marks a guide whose card list is null, as distinct from 0 for an empty
            // list.
            renderableMediaItem.stepsCount = guide.cards?.size ?: -1
            // A blank title falls back to the default preview string.
            val title = if (!guide.title.isBlank()) {
                guide.title
            } else {
                thumbnailGenerator.context.getString(R.string.default_preview_title)
            }
            renderableMediaItem.text = title

            if (coverMedia == null) {
                renderableMediaItem.displayState = DisplayState.MISSING_MEDIA
            }

            // The same item is passed for both media parameters, together with the guide theme,
            // format, style and id.
            thumbnailGenerator.prepareRenderer(
                thumbnailGenerator.context,
                guide.theme,
                renderableMediaItem,
                renderableMediaItem,
                previewFormat,
                previewStyle,
                publishedId
            )

            // width and height are only assigned in the image branch above. Without both, null
            // is posted and the placeholder stays in place of a frame.
            val frame = if (renderableMediaItem.width != 0 && renderableMediaItem.height != 0) {
                thumbnailGenerator.renderFrame(renderableMediaItem)
            } else null

            // postValue delivers the frame to the thumbnail observer on the main thread.
            thumbnailMutable.postValue(frame)
        }
    }
}
