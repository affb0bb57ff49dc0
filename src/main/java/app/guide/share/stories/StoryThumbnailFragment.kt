/*
 * Renders one story card into a bitmap off the main thread and shows it in this fragment's layout.
 * Arguments written by ThumbnailArgsWriter are read lazily. The fragment subscribes
 * ThumbnailBitmapSetter to the view model's LiveData and then starts generation. Generation sizes
 * the shared FrameRenderer's surface and turns StoryThumbnailData into a renderable chosen by card
 * type. It then prepares the renderer with the theme, format and style, renders a frame and posts
 * it back to the setter on the main thread.
 */
package app.guide.share.stories

import android.os.Bundle
import android.util.Size
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModelFragment
import app.guide.formats.PinFormat
import app.guide.model.MediaType
import app.guide.model2.StepType
import app.selredex.entity.LocalMediaEntity
import app.preview.model.DisplayState
import app.preview.model.FrameStyle
import app.preview.model.RenderableContent
import app.preview.model.RenderableEndCard
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.RenderableMediaSet
import app.preview.model.RenderableProductItem
import app.preview.model.SocialMediaItem
import app.progress.BitmapUtils
import app.util.ViewUtils
import com.valrivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A fragment that generates a thumbnail bitmap using the renderer.
 */
class StoryThumbnailFragment : BaseViewModelFragment<StoryThumbnailViewModel>(StoryThumbnailViewModel::class) {

    /**
     * These keys must equal the ones ThumbnailArgsWriter puts into the Bundle.
     */
    private val thumbnailDataArg by ViewUtils.argument<StoryThumbnailData>(this, "data_1")
    private val previewFormatArg by ViewUtils.argument<PinFormat>(this, "data_2")
    private val storageDirArg by ViewUtils.argument<String>(this, "data_3")
    private val previewStyleArg by ViewUtils.argument<FrameStyle>(this, "preview_style")

    override fun getLayoutId(): Int = R.layout.fragment_thumbnail_preview

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ThumbnailBitmapSetter receives every value the view model posts, including null when no
        // frame was rendered.
        ViewUtils.observe(this, viewModel.thumbnailLiveData, ThumbnailBitmapSetter(this))

        viewModel.generateThumbnail(
                thumbnailDataArg,
                previewFormatArg,
                previewStyleArg,
                storageDirArg,
        )
    }

    /**
     * Declared as an extension on the view model, so the coroutine runs in viewModelScope and can
     * reach thumbnailGenerator and thumbnail directly.
     */
    private fun StoryThumbnailViewModel.generateThumbnail(
            thumbnailData: StoryThumbnailData,
            previewFormat: PinFormat,
            previewStyle: FrameStyle,
            storageDirName: String
    ) {
        // Runs on a background dispatcher, which is why the result is handed back with postValue.
        viewModelScope.launch(Dispatchers.Default) {

            // Fixed width, height follows the export aspect
            val width = 1000
            // For example, an export ratio of 2 gives a 1000 x 500 surface. Any fraction is
            // dropped by toInt.
            val height = (width / previewFormat.exportAspect.ratio).toInt()
            val surfaceSize = Size(width, height)
            thumbnailGenerator.surfaceSize = surfaceSize

            // Product cards become a media set, and end cards carry a name plus social handles.
            // Every other type becomes a single image item.
            val contentRenderable: RenderableItem = when (thumbnailData.cardType) {
                StepType.PRODUCTS_V2 -> {
                    // Each product maps field for field, so an empty products list yields an empty
                    // media set.
                    val productItems: List<RenderableProductItem> = thumbnailData.products.map { productData ->
                        RenderableProductItem(
                                name = productData.name,
                                quantity = productData.quantity,
                                units = productData.units,
                                mediaUriPath = productData.imageUri,
                        )
                    }
                    val renderable = RenderableMediaSet(productItems)
                    renderable.type = StepType.PRODUCTS_V2
                    renderable
                }
                StepType.END_CARD -> {
                    val socialHandles: List<SocialMediaItem> = thumbnailData.socialHandles.map { socialHandleData ->
                        SocialMediaItem(
                                socialType = socialHandleData.socialType,
                                value = socialHandleData.value,
                        )
                    }
                    // For end cards, text must be non-null, or !! throws here.
                    val renderable = RenderableEndCard(
                            name = thumbnailData.text!!,
                            socialItems = socialHandles,
                    )
                    renderable.mediaToRenderUri = thumbnailData.imageUri
                    // Rotation and size are read from the image at imageUri, the same URI the
                    // renderable will draw.
                    renderable.rotation = BitmapUtils.getExifRotation(thumbnailData.imageUri)
                    val size = BitmapUtils.getImageSize(thumbnailData.imageUri)
                    renderable.width = size.width
                    renderable.height = size.height
                    renderable.type = StepType.END_CARD
                    renderable
                }
                else -> {
                    // A new LocalMediaEntity marked as an image backs the item. The picture itself
                    // comes from mediaToRenderUri, set below.
                    val renderable = RenderableMediaItem(LocalMediaEntity().apply { type = MediaType.Image })
                    renderable.mediaToRenderUri = thumbnailData.imageUri
                    renderable.rotation = BitmapUtils.getExifRotation(thumbnailData.imageUri)
                    val size = BitmapUtils.getImageSize(renderable.mediaToRenderUri)
                    renderable.width = size.width
                    renderable.height = size.height
                    renderable.type = thumbnailData.cardType
                    renderable.stepNumber = thumbnailData.stepNumber
                    // Only a COVER card with null or blank text falls back to the default title.
                    // Other types keep their text as given, with null becoming an empty string.
                    val text =
                            if (thumbnailData.text.isNullOrBlank() && thumbnailData.cardType == StepType.COVER) {
                                thumbnailGenerator.context.getString(R.string.default_preview_title)
                            } else {
                                thumbnailData.text ?: ""
                            }
                    renderable.text = text
                    // Without an image URI the item is marked MISSING_MEDIA, while its text and
                    // step number are still set.
                    if (thumbnailData.imageUri == null) {
                        renderable.displayState = DisplayState.MISSING_MEDIA
                    }
                    renderable
                }
            }

            // The theme may be null and is passed as renderer parameters. prepareRenderer receives
            // the same content before renderFrame draws it, and surfaceSize is already set above.
            val rendererParams = thumbnailData.theme
            thumbnailGenerator.prepareRenderer(
                    context = thumbnailGenerator.context,
                    rendererParams = rendererParams,
                    recordingOptions = null,
                    content = contentRenderable,
                    exportFormat = previewFormat,
                    style = previewStyle,
                    rootRelativeDirPath = storageDirName,
            )

            // Content without a size is not rendered
            val bitmapFrame = when {
                // Only a RenderableContent whose width or height is 0 skips rendering and yields
                // null. Any other renderable is always rendered.
                contentRenderable is RenderableContent
                        && (contentRenderable.width == 0 || contentRenderable.height == 0) -> null
                else -> thumbnailGenerator.renderFrame(contentRenderable)
            }
            // A null frame is posted too. The setter then clears the image and still hides the
            // progress indicator.
            thumbnail.postValue(bitmapFrame)
        }
    }
}
