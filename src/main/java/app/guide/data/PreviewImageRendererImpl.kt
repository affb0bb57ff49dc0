/*
 * Turns a SelreDexEntity guide into a PreviewImageModel, then into one Bitmap drawn by one of two
 * views. loadGuideData resolves the cover and each STEP or INFO card into MediaInfo, using a
 * thumbnail frame for video or voice-over media. loadModelBitmapsSynchronous then fetches the
 * profile, cover and card images into a map keyed by normalized URL. Both public loaders follow
 * the same order: build the model, prefetch bitmaps on Dispatchers.IO, hand both to the view,
 * measure it at the requested width, and render.
 */
package app.guide.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import app.glide.ImageLoader
import app.guide.formats.PinFormat
import app.guide.model.MediaType
import app.guide.model2.MediaInfo
import app.guide.model2.PreviewImageCardModel
import app.guide.model2.PreviewImageModel
import app.guide.model2.StepType
import app.selredex.entity.SelreDexEntity
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.ThemeEntity
import app.linkinput.GuideRenderer
import app.linkinput.PinterestPreviewImageView
import app.prefs.AppPrefs
import app.util.ViewUtils
import app.video.ffmpeg.VideoThumbnailExtractor
import com.valrivel.data.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// Renders guide preview images into bitmaps.
class PreviewImageRendererImpl(
    var context: Context,
    var sessionStorage: AppPrefs,
    private val imageLoader: ImageLoader,
    private val videoThumbnailExtractor: VideoThumbnailExtractor
) : GuideImageSource {

    /**
     * Draws with GuideRenderer. A null user falls back to the one stored in sessionStorage, so the
     * profile photo then comes from the session user.
     */
    override suspend fun loadBitmap(
        guide: SelreDexEntity,
        supplierKey: String,
        width: Int,
        user: User?
    ): Bitmap {
        val renderer = GuideRenderer(context)
        val theUser = user ?: sessionStorage.getUser()
        val guideModel = loadGuideData(guide, theUser, supplierKey)
        var optimizedImagesMap: HashMap<String, Bitmap>? = null
        // The bitmap map is filled on Dispatchers.IO before bind, so the view gets every image
        // that loaded up front. Images that failed or were skipped are simply absent from the map.
        withContext(Dispatchers.IO) {
            optimizedImagesMap = loadModelBitmapsSynchronous(guideModel, width)
        }
        renderer.bind(guideModel, optimizedImagesMap)
        // Measuring at the target width comes before renderBitmap so the view has a size to draw
        // into.
        measure(renderer, width)
        return renderer.renderBitmap()
    }

    /**
     * Same pipeline as loadBitmap, but draws with PinterestPreviewImageView, which also receives
     * the image kind and text mode.
     */
    override suspend fun loadBitmapOfKind(
        guide: SelreDexEntity,
        kind: ImageKind,
        textMode: TextMode,
        supplierKey: String,
        width: Int,
        user: User?
    ): Bitmap {
        val renderer = PinterestPreviewImageView(context)
        val theUser = user ?: sessionStorage.getUser()
        val guideModel = loadGuideData(guide, theUser, supplierKey)
        var optimizedImagesMap: HashMap<String, Bitmap>? = null
        withContext(Dispatchers.IO) {
            optimizedImagesMap = loadModelBitmapsSynchronous(guideModel, width)
        }
        renderer.setGuide(guideModel, kind, textMode, optimizedImagesMap)
        measure(renderer, width)
        return renderer.renderBitmap()
    }

    /**
     * Cards other than STEP and INFO are dropped, and null cards give an empty list with a count
     * of 0. The count is the filtered size, so 3 steps, 1 info and 2 other cards report 4.
     */
    override suspend fun loadGuideData(
        guide: SelreDexEntity,
        user: User?,
        videoThumbnailKey: String
    ): PreviewImageModel {
        val stepModels = mutableListOf<PreviewImageCardModel>()
        guide.cards?.let { cards ->
            cards.filter { it.type == StepType.STEP || it.type == StepType.INFO }
                .forEach { step ->
                    stepModels.add(
                        getPreviewImageStepModelFromStep(step, guide.theme, videoThumbnailKey)
                    )
                }
        }
        return PreviewImageModel(
            guide.title,
            getMediaOptions(guide.cover?.stillMedia, videoThumbnailKey),
            stepModels.size,
            stepModels,
            guide.theme,
            user
        )
    }

    /**
     * Returns null for null media. Otherwise the file lookup and any frame extraction run on
     * Dispatchers.IO, and an edited file takes precedence over the original.
     */
    private suspend fun getMediaOptions(
        media: LocalMediaEntity?,
        videoThumbnailKey: String
    ) = if (media == null) {
        null
    } else {
        val thumbnailUri = withContext(Dispatchers.IO) {
            // A voice-over sends even a still image down the thumbnail path.
            if (media.type == MediaType.Video || media.hasVoiceOver) {
                // Videos are previewed by a thumbnail frame.
                media.videoThumbnailFileUri ?: run {
                    val mediaUri = Uri.parse(
                        media.localEditedFileUri ?: media.localOriginalFileUri!!
                    )
                    // Extracts the frame at position 0 from the edited file, or from the original
                    // when there is none. A null result leaves MediaInfo.uri null.
                    videoThumbnailExtractor.extractThumbnail(mediaUri, 0, videoThumbnailKey)
                        ?.toString()
                }
            } else {
                media.localEditedFileUri ?: media.localOriginalFileUri
            }
        }

        // thumbnailUri carries only the stored thumbnail, not one just extracted. The media type
        // fills both originalType and playbackType.
        MediaInfo(
            uri = thumbnailUri?.let { Uri.parse(it) },
            thumbnailUri = media.videoThumbnailFileUri,
            originalType = media.type,
            speed = media.videoSpeed,
            translation = media.translation,
            trimStartMs = media.trimStartMs,
            trimEndMs = media.trimEndMs,
            hasAudio = media.hasAudio,
            muted = media.isSilent,
            voiceOverUri = media.voiceOverUri,
            maxLengthSeconds = media.maxDurationSeconds,
            playbackType = media.type
        )
    }

    private suspend fun getPreviewImageStepModelFromStep(
        step: LocalCardEntity,
        theme: ThemeEntity?,
        videoThumbnailCacheKey: String
    ): PreviewImageCardModel {

        // With local media present, the first media is previewed as a video.
        var mainMedia = if (step.localMedia.isNullOrEmpty()) {
            step.getFirstMedia()
        } else {
            // Sets type to Video on the returned object itself. When an edited URI exists, it
            // replaces localOriginalFileUri. Media already of type Video is left untouched.
            step.getFirstMedia()?.apply {
                if (type != MediaType.Video) {
                    type = MediaType.Video
                    localOriginalFileUri = localEditedFileUri ?: localOriginalFileUri
                }
            }
        }

        val stepModel = PreviewImageCardModel(
            step.title,
            getMediaOptions(mainMedia, videoThumbnailCacheKey),
            step.stepNumber,
            theme,
            step.type
        )

        return stepModel
    }

    /**
     * Example: width 1000 gives a cover 800 pixels wide, with height 800 divided by the
     * ASPECT_5_BY_6 ratio, and 500 by 500 step squares. Width 801 gives 640 (640.8 truncated) and
     * 400 by 400.
     */
    private suspend fun loadModelBitmapsSynchronous(model: PreviewImageModel, width: Int): HashMap<String, Bitmap> {
        val optimizedImagesMap = java.util.HashMap<String, Bitmap>()

        // Cover image: 80% of the width.
        val mainImageWidth = width * 0.8f
        val mainSize = Size(
            mainImageWidth.toInt(),
            (mainImageWidth / PinFormat.ASPECT_5_BY_6.ratio).toInt()
        )

        // Profile and step images: a square of half the width.
        val stepSize = Size(
            width / 2, width / 2
        )

        // A URL that normalizes to null is skipped, and an image that fails to load is logged;
        // neither leaves a bitmap.
        suspend fun load(url: String, desiredSize: Size, name: String) {
            // The normalized URL serves as both the load target and the map key.
            val largeUrl = ViewUtils.normalizeUrl(url) ?: return
            try {
                optimizedImagesMap[largeUrl] = imageLoader.loadBitmap(
                    context = context,
                    url = largeUrl,
                    desiredSize = desiredSize
                )
            } catch (t: Throwable) {
                Timber.e(t, "Error loading $name image for URL $largeUrl")
            }
        }

        // Loads run one at a time in this order. An equal URL loaded later overwrites the earlier
        // entry, so a card sharing the cover's image leaves a half-width square instead of the
        // cover size.
        model.user?.photoUrl?.let { load(it, stepSize, "profile") }
        model.coverMedia?.uri?.let { load(it.toString(), mainSize, "cover") }
        model.cards?.forEach { card -> card.media?.uri?.let { load(it.toString(), stepSize, "step") } }

        // The result may be empty when nothing loaded, but it is never null.
        return optimizedImagesMap
    }
}
