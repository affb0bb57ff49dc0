/*
 * Shows a preview of the current media list: a zoomable surface for video playback, a zoomable
 * image view for stills and thumbnails, a sticker overlay, a picture-in-picture thumbnail, and
 * warning, progress and placeholder views. Most data enters through setMediaSource, which refills
 * mediaInfo and then either resets to the empty state or calls loadMediaList. loadMediaList loads
 * the first item's thumbnail through loadPreview and loadImage, which use the injected
 * ImageLoader, and prepares the injected MediaPlayer through preparePlayer, which attaches the
 * player to the surface. Zoom, trim, surface size and several filter paths act only when exactly
 * one item is present, through runIfSingle. Taps and sticker selections go to actions that callers
 * register, and the player is released when the view leaves the window.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.net.toUri
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import app.edit.filter.FilterType
import app.glide.ImageLoader
import app.gif.render.BitmapRenderer
import app.guide.model.ImageTransform
import app.guide.model.MediaType
import app.guide.model2.MediaInfo
import app.guide.model2.StickerModel
import app.guide.model2.StickerOperation
import app.guide.stickers.StickerSelectionListener
import app.media.player.MediaPlayer
import app.util.containsVideo
import app.util.hasTooLongVideo
import app.util.inflate
import app.util.onClick
import app.util.toAspectRatio
import app.video.view.ProcessorReleaser
import app.video.view.FrameRateUpdater
import app.video.view.VideoPlaybackListener
import app.guide.stickers.addStickerJob

import com.valrivel.android.R
import com.valrivel.feature.guide.edit.stickers.StickerOverlayView
import com.valrivel.widget.zoom.ZoomImageView
import com.valrivel.widget.zoom.ZoomableSurfaceView

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Acts as its own coroutine scope, Koin component, playback listener for the surface and sticker
 * selection listener for the overlay; init wires both listeners to this instance.
 */
class MediaPreview(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), KoinComponent, CoroutineScope,
    VideoPlaybackListener,
    StickerSelectionListener {

    /**
     * Koin's inject is lazy, so each dependency is resolved on first access and then reused.
     */
    private val mediaPlayer: MediaPlayer by inject()
    private val imageLoader: ImageLoader by inject()
    /**
     * Built on the first positive-filterRes call to applyFilter and reused by every later one, so
     * the surface always receives this same renderer.
     */
    private val lutVideoProcessor: BitmapRenderer by lazy { BitmapRenderer() }

    /**
     * resetPlayer cancels this job and puts a new one in its place, so coroutines started in this
     * scope before a reset are cancelled and later ones use the new job.
     */
    private var job: Job = Job()

    /**
     * The getter builds the context on each access, so it always holds the current job and runs on
     * the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    val surfaceView: ZoomableSurfaceView
    private val stickerOverlay: StickerOverlayView
    val imageView: ZoomImageView
    private val placeholderImageView: ImageView

    /**
     * setMediaSource clears and refills this list in place rather than assigning a new one; much
     * of the class branches on whether it holds exactly one item.
     */
    var mediaInfo: MutableList<MediaInfo> = mutableListOf()
    /**
     * When true, setMediaSource shows the length warning after loading a video or a list of
     * several items.
     */
    var showWarning: Boolean = false
    private var mediaAddAction: (() -> Unit)? = null
    private var mediaEditAction: (() -> Unit)? = null
    private var pipTapAction: ((Boolean) -> Unit)? = null
    private var stickerOperationAction: ((StickerOperation) -> Unit)? = null
    /**
     * Decides whether the cover placeholder text is shown once the list becomes empty.
     */
    var cover: Boolean = false
    var pendingReset: Boolean = false

    // When set from the layout attributes, the length warning is never shown by loadPreview
    private var suppressWarning: Boolean = false

    /**
     * Null means nothing is saved; suspendEditing stores the overlay's editing flag here, and
     * restoreEditingState puts it back once and clears it.
     */
    private var stickerEditingWasEnabled: Boolean? = null

    /**
     * Toggled on every tap of the pip holder, and the new value is passed to pipTapAction.
     */
    private var pipSwapped: Boolean = false

    /**
     * showMediaViews sets it and an empty setMediaSource clears it; onVideoStart reads it to
     * decide whether to show the media views again.
     */
    var mediaShown: Boolean = false

    init {
        // The layout is inflated into this view, so the child lookups below succeed only after
        // this call.
        val view = inflate(R.layout.view_media_preview, true)

        surfaceView = view.findViewById(R.id.surfaceView)
        surfaceView.videoPlaybackListener = this

        stickerOverlay = view.findViewById(R.id.stickerOverlay)
        stickerOverlay.operationListener = this

        imageView = view.findViewById(R.id.imageView)
        placeholderImageView = view.findViewById(R.id.placeholderImageView)

        // Pan and zoom on either view are written into the item's translation only when exactly
        // one item is loaded; with zero or several items the change is not stored.
        surfaceView.setTranslationListener { translation ->
            runIfSingle { it.translation = translation }
        }
        imageView.setTranslationListener { translation ->
            runIfSingle { it.translation = translation }
        }

        val cameraIcon: ImageView = findViewById(R.id.cameraIcon)
        cameraIcon.onClick {
            mediaAddAction?.invoke()
        }

        surfaceView.initialize()

        // Tapping the aspect area asks for new media when the list is empty and for editing
        // otherwise.
        val aspectKeeper = findViewById<View>(R.id.aspectKeeper)
        aspectKeeper.onClick {
            if (mediaInfo.isEmpty()) {
                mediaAddAction?.invoke()
            } else {
                mediaEditAction?.invoke()
            }
        }

        findViewById<CardView>(R.id.pipThumbnailHolder).onClick {
            pipSwapped = !pipSwapped
            pipTapAction?.invoke(pipSwapped)
        }

        // Styleable index 1 is read as the warning suppression flag and index 0 as a ratio string.
        // The string goes straight into dimensionRatio, and the image view gets the ratio only if
        // toAspectRatio can parse it.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaPreview)
        suppressWarning = typedArray.getBoolean(1, false)
        val aspectRatio = typedArray.getString(0)
        if (aspectRatio != null) {
            val params = aspectKeeper.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = aspectRatio
            val aspectKeeperAspectRatio = aspectRatio.toAspectRatio()
            if (aspectKeeperAspectRatio != null) {
                imageView.setAspect(aspectKeeperAspectRatio.toFloat())
            }
        }
        // A TypedArray must be recycled once its values are read.
        typedArray.recycle()

        // Only size changes are acted on: each new surface size applies the container size,
        // content size and translation again when a single item is loaded.
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                runIfSingle { updateSurfaceSize(it, width, height) }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }
        })
    }

    /**
     * Resets the surface offset and marks its content not ready; with contentReady false, a
     * following showMediaViews goes on to hide the camera icon, cover text and image view.
     */
    override fun onVideoStart() {
        surfaceView.apply {
            translationY = 0.0f
            contentReady = false
        }

        if (mediaShown) {
            showMediaViews()
        }
    }

    override fun onSelected(operation: StickerOperation) {
        stickerOperationAction?.invoke(operation)
    }

    /**
     * The player is released on every detach; preparePlayback prepares it again only if
     * primaryPlayer is null.
     */
    override fun onDetachedFromWindow() {
        mediaPlayer.release()
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing unless the item reports both width and height. An image converted to video gets
     * a null translation, and every other item gets its saved one. The container size is set
     * before the content size, and the translation is applied last.
     */
    private fun updateSurfaceSize(media: MediaInfo, width: Int, height: Int) {
        val contentWidth = media.width
        val contentHeight = media.height
        Timber.d("Texture width: $width, height: $height")
        if (contentWidth != null && contentHeight != null) {
            surfaceView.setContainerSize(Size(width, height))
            val translation = if (media.isImageConvertedToVideo()) null else media.translation
            surfaceView.setContentSize(Size(contentWidth, contentHeight))
            surfaceView.zoomController.applyTranslation(translation)
        }
    }

    /**
     * Removes temporary stickers from both the overlay's map and its child views, then cancels the
     * overlay's previous job. An empty list clears the overlay. Otherwise a new job is installed
     * and each sticker missing from the map is loaded on IO with its position in the list.
     * Non-temporary stickers already in the map stay as they are.
     */
    private fun setStickers(stickers: List<StickerModel>) {
        val overlay = stickerOverlay

        // Temporary stickers are dropped together with their views before the new set is applied
        val removedIds = LinkedHashSet<Long>()
        val temporaryStickers = overlay.stickers.values.filter { it.isTemporary }
        for (sticker in temporaryStickers) {
            removedIds.add(sticker.id)
            overlay.stickers.remove(sticker.id)
        }
        // Children are visited from the last index down, so removing a view does not shift the
        // indexes that are still to be checked.
        for (index in overlay.childCount - 1 downTo 0) {
            val child = overlay.getChildAt(index)
            val sticker = child?.tag as? StickerModel
            if (sticker != null && removedIds.contains(sticker.id)) {
                overlay.removeView(child)
            }
        }

        // Cancelling first stops loads from an earlier call; a new Job is installed only when
        // there are stickers to load.
        overlay.coroutineJob.cancel()
        if (stickers.isEmpty()) {
            overlay.clearStickers()
        } else {
            overlay.coroutineJob = Job()
            stickers.forEachIndexed { index, sticker ->
                if (!overlay.stickers.containsKey(sticker.id)) {
                    overlay.launch(Dispatchers.IO) {
                        overlay.addStickerJob(sticker, index)
                    }
                }
            }
        }
    }

    /**
     * Clones the current constraints, joins the pip's side ids 1 to 4 to the same ids on the
     * bounding view, and applies the result. When animated, a 240 ms AutoTransition with a
     * decelerating interpolator animates the change.
     */
    fun alignPipToView(pipId: Int, boundingViewId: Int, animated: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        constraintSet.connect(pipId, 1, boundingViewId, 1)
        constraintSet.connect(pipId, 3, boundingViewId, 3)
        constraintSet.connect(pipId, 2, boundingViewId, 2)
        constraintSet.connect(pipId, 4, boundingViewId, 4)

        if (animated) {
            val transitionSet = AutoTransition().apply {
                setDuration(240)
                setInterpolator(DecelerateInterpolator())
            }
            // beginDelayedTransition must run before applyTo, so that the constraint change is
            // captured and animated.
            TransitionManager.beginDelayedTransition(this, transitionSet)
        }

        constraintSet.applyTo(this)
    }

    /**
     * Restores the overlay editing flag saved by suspendEditing at most once per save, then turns
     * off touch zoom on both views. Called without an earlier save, it only disables touch.
     */
    fun restoreEditingState() {
        if (stickerEditingWasEnabled != null) {
            val previousEditingState = stickerEditingWasEnabled!!
            stickerOverlay.editingEnabled = previousEditingState
            stickerEditingWasEnabled = null
        }
        imageView.zoomController.touchEnabled = false
        surfaceView.zoomController.touchEnabled = false
    }

    /**
     * Saves the overlay's editing flag, turns sticker editing off and turns touch zoom on for both
     * views. A second call before a restore saves false, so the restore then leaves editing off.
     */
    fun suspendEditing() {
        val wasEditing = stickerOverlay.editingEnabled
        stickerEditingWasEnabled = wasEditing
        stickerOverlay.editingEnabled = false

        surfaceView.zoomController.touchEnabled = true
        imageView.zoomController.touchEnabled = true
    }

    /**
     * Always marks the media as shown and makes the surface visible; the camera icon, cover text
     * and image view are hidden only while the surface content is not ready.
     */
    fun showMediaViews() {
        mediaShown = true
        surfaceView.visibility = View.VISIBLE

        if (surfaceView.contentReady) {
            return
        }

        val cameraIcon = findViewById<ImageView>(R.id.cameraIcon)
        cameraIcon.visibility = View.GONE

        findViewById<TextView>(R.id.coverPlaceholderText).visibility = View.GONE
        imageView.visibility = View.GONE
    }

    /**
     * Runs the action only when the list holds exactly one item; with 0 or 2 items nothing
     * happens.
     */
    fun runIfSingle(action: (MediaInfo) -> Unit) {
        if (mediaInfo.size == 1) {
            mediaInfo.getOrNull(0)?.let(action)
        }
    }

    /**
     * Flips both zoom controllers and pushes each resulting matrix to its view, so the image and
     * the video mirror together; isFlipped toggles on each call.
     */
    fun toggleMirror() {
        imageView.zoomController.apply {
            flipHorizontal()
            isFlipped = !isFlipped
            zoomApi.setMatrixTransform(matrix)
        }
        surfaceView.zoomController.apply {
            flipHorizontal()
            isFlipped = !isFlipped
            zoomApi.setMatrixTransform(matrix)
        }
    }

    /**
     * The first item's thumbnail, if it has one, is loaded first as a video thumbnail. With zero
     * or several items the whole list is prepared, and the media views are shown only if the
     * player was playing before the prepare. A single image is then loaded in full over the
     * thumbnail, along with its voice-over; a single video is prepared and shown if the player
     * reports playing afterwards.
     */
    fun loadMediaList(mediaInfo: List<MediaInfo>) {
        val thumbnailUri = mediaInfo.firstOrNull()?.thumbnailUri
        if (thumbnailUri != null) {
            val filter = mediaInfo.first().filter
            val translation = mediaInfo.first().translation
            loadPreview(thumbnailUri.toUri(), filter, translation, true)
        }

        if (mediaInfo.size != 1) {
            val wasPlaying = mediaPlayer.isPlaying()
            preparePlayer(mediaInfo)
            if (wasPlaying) {
                showMediaViews()
            }
        } else {
            val item = mediaInfo[0]

            when (item.playbackType) {
                MediaType.Image -> {
                    val uri = item.uri
                    // The !! throws if a single image item has no uri.
                    loadPreview(uri!!, item.filter, item.translation, false)

                    val voiceOverUri = item.voiceOverUri
                    if (voiceOverUri != null) {
                        // The last argument is true when the item is not muted, so a muted image
                        // starts its voice-over without sound.
                        mediaPlayer.prepareSecondary(voiceOverUri, false, true, !item.muted)
                    }
                }

                MediaType.Video -> {
                    preparePlayer(mediaInfo)
                    if (mediaPlayer.isPlaying()) {
                        showMediaViews()
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Adds the filter name to the uri as its query, so the same image with two different filters
     * gives two different uri strings. A copy of the bitmap the view is showing, wrapped in a new
     * drawable, is passed to the loader; it is null when the view holds no BitmapDrawable.
     */
    fun loadImage(
        imageView: ZoomImageView,
        imageUri: Uri,
        filter: FilterType,
        translation: ImageTransform?,
        useOriginalSize: Boolean = false,
        onLoaded: (() -> Unit)? = null
    ) {
        val targetUri = imageUri.buildUpon()
            .query(filter.name)
            .build()

        val previousDrawable = imageView.drawable
        val previousBitmapCopy = if (previousDrawable is BitmapDrawable) {
            val config = previousDrawable.bitmap.config
            previousDrawable.bitmap.copy(config, previousDrawable.bitmap.isMutable)
        } else {
            null
        }
        val drawableToPass = previousBitmapCopy?.let {
            BitmapDrawable(context.resources, it)
        }

        imageLoader.loadFilteredImageWithDrawable(
            targetUri.toString(),
            imageView,
            drawableToPass,
            null,
            filter,
            useOriginalSize
        ) { drawable ->
            imageView.setImage(drawable, translation)
            // onLoaded runs after the new drawable and translation are set, and before the
            // full-view placeholder is hidden.
            onLoaded?.invoke()

            if (placeholderImageView.visibility == View.VISIBLE) {
                placeholderImageView.visibility = View.GONE
            }
        }
    }

    /**
     * A positive filterRes is decoded into a bitmap, the shared renderer is set on the surface,
     * and the bitmap is handed over through pendingBitmap. Zero or a negative value queues a
     * ProcessorReleaser event on the surface instead.
     */
    fun applyFilter(filter: FilterType) {
        if (filter.filterRes > 0) {
            val bitmap = BitmapFactory.decodeResource(resources, filter.filterRes)
            surfaceView.setVideoProcessor(lutVideoProcessor)
            lutVideoProcessor.pendingBitmap.set(bitmap)
        } else {
            surfaceView.queueEvent(ProcessorReleaser(surfaceView))
        }
    }

    fun pause() {
        mediaPlayer.pausePlayers()
    }

    /**
     * Prepares the current list only when there is no primary player, then resumes playback.
     */
    fun preparePlayback() {
        if (mediaPlayer.primaryPlayer == null) {
            preparePlayer(mediaInfo)
        }
        mediaPlayer.resumePlayback(false)
    }

    /**
     * For several items or a single video, playback is prepared when replay is true or the player
     * is not playing; for example, replay false while playing does nothing. For a single image the
     * check uses the secondary player instead, and other single types do nothing.
     */
    fun playOrReplay(replay: Boolean) {
        val infoSize = mediaInfo.size
        if (infoSize != 1) {
            val wasPlaying = mediaPlayer.isPlaying()
            val shouldReload = replay || !wasPlaying

            if (shouldReload) {
                preparePlayback()
            }
        } else {
            mediaInfo.getOrNull(0)?.let { mediaItem ->
                val playbackType = mediaItem.playbackType
                when (playbackType) {
                    MediaType.Image -> {
                        // For a single image, playback is skipped when this is not a replay and
                        // the secondary player is playing.
                        val hasVoiceOver = !replay && mediaPlayer.secondaryPlayer?.isPlaying == true

                        if (!hasVoiceOver) {
                            preparePlayback()
                        }
                    }

                    MediaType.Video -> {
                        val wasPlayingVideo = mediaPlayer.isPlaying()
                        val shouldReloadVideo = replay || !wasPlayingVideo

                        if (shouldReloadVideo) {
                            preparePlayback()
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Toggles the progress view between VISIBLE and GONE.
     */
    fun showLoading(loading: Boolean) {
        val progress = findViewById<ProgressBar>(R.id.progress)

        if (loading) {
            progress.visibility = View.VISIBLE
        } else {
            progress.visibility = View.GONE
        }
    }

    /**
     * Cancels this scope's coroutines and starts a new job, releases the player and clears the
     * stickers. It then shows the first item's thumbnail again if there is one, so mediaInfo is
     * left unchanged.
     */
    fun resetPlayer() {
        job.cancel()
        job = Job()

        mediaPlayer.release()
        stickerOverlay.clearStickers()

        val firstMedia = mediaInfo.firstOrNull()
        if (firstMedia != null) {
            val thumbUrl = firstMedia.thumbnailUri
            if (thumbUrl != null) {
                val thumbUri = thumbUrl.toUri()

                imageView.visibility = View.VISIBLE
                loadPreview(thumbUri, firstMedia.filter, firstMedia.translation, true)
            }
        }
    }

    fun stopPlayback() {
        mediaPlayer.pausePlayers()
    }

    fun seekTo(positionMs: Long, prepareVideoSource: Boolean) {
        mediaPlayer.seekTo(positionMs, prepareVideoSource)
    }

    /**
     * A still image is loaded at its original size, and mediaLoaded runs when it is ready. A null
     * image shows the draft placeholder, and mediaLoaded is not called.
     */
    fun showPipThumbnail(stillImage: MediaInfo?, mediaLoaded: (() -> Unit)?) {
        if (stillImage != null) {
            val thumbnailView = findViewById<ZoomImageView>(R.id.pipThumbnailImageView)

            val mediaUri = stillImage.uri!!
            val filter = stillImage.filter
            val translation = stillImage.translation
            loadImage(thumbnailView, mediaUri, filter, translation, true, mediaLoaded)
        } else {
            val thumbnailView = findViewById<ZoomImageView>(R.id.pipThumbnailImageView)
            imageLoader.loadImageWithPlaceholder(null, thumbnailView, R.drawable.draft_placeholder)
        }
    }

    /**
     * With an id, the first item with that id in a list of any size is updated. Without an id,
     * only a single-item list is updated. The playlist reloads only when an item was changed, so
     * an unknown id does nothing.
     */
    fun setTrimRange(
        mediaId: Long?,
        startMs: Long?,
        endMs: Long?,
        playWhenReady: Boolean
    ) {
        if (mediaId != null) {
            val item = mediaInfo.firstOrNull { it.mediaId == mediaId }
            item?.let {
                item.trimStartMs = startMs
                item.trimEndMs = endMs
                mediaPlayer.reloadPlaylist(playWhenReady)
            }
        } else {
            runIfSingle {
                mediaInfo[0].trimStartMs = startMs
                mediaInfo[0].trimEndMs = endMs
                mediaPlayer.reloadPlaylist(playWhenReady)
            }
        }
    }

    /**
     * Acts only when the player has a streamLoader, which preparePlayer sets to the surface; the
     * event is queued on that loader.
     */
    fun setPlaybackFrameRate(defaultFps: Int, targetFps: Int) {
        mediaPlayer.streamLoader?.let {
            val frameRateEvent = FrameRateUpdater(it, defaultFps, targetFps)
            it.queueEvent(frameRateEvent)
        }
    }

    /**
     * A first image uses its own uri and a matrix scale type. A first video uses its thumbnail uri
     * and a center crop. Any other case, including an empty list, clears the image view.
     */
    fun loadPreviewThumbnail() {
        var thumbToShow: Pair<Uri, Boolean>? = null

        if (mediaInfo.isNotEmpty()) {
            val mediaItem = mediaInfo[0]
            thumbToShow = when (mediaItem.playbackType) {
                MediaType.Image -> mediaItem.uri?.let { imageUri ->
                    Pair(imageUri, false)
                }

                MediaType.Video -> mediaItem.thumbnailUri?.let { thumbnailUri ->
                    Pair(thumbnailUri.toUri(), true)
                }

                else -> null
            }
        }

        if (thumbToShow != null) {
            imageView.visibility = View.VISIBLE

            val mediaItem = mediaInfo.first()
            val filter = mediaItem.filter
            val translation = mediaItem.translation

            loadPreview(thumbToShow.first, filter, translation, thumbToShow.second)
        } else {
            imageView.setImageDrawable(null)
        }
    }

    /**
     * The warning is hidden when suppressed or when no video is too long; otherwise it is shown
     * collapsed. Video thumbnails are center-cropped, and other images use a matrix scale type.
     */
    fun loadPreview(
        fileUri: Uri,
        filter: FilterType,
        translation: ImageTransform?,
        isVideoThumbnail: Boolean
    ) {
        if (suppressWarning || !mediaInfo.hasTooLongVideo()) {
            findViewById<ExpandingTextView>(R.id.warningInfo).visibility = View.GONE
        } else {
            findViewById<ExpandingTextView>(R.id.warningInfo).visibility = View.VISIBLE
            findViewById<ExpandingTextView>(R.id.warningInfo).setExpanded(false)
        }

        findViewById<ImageView>(R.id.cameraIcon).visibility = View.GONE
        findViewById<TextView>(R.id.coverPlaceholderText).visibility = View.GONE

        imageView.scaleType = if (isVideoThumbnail) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.MATRIX
        }

        loadImage(imageView, fileUri, filter, translation)
    }

    /**
     * The text and the expanded state are set only when the warning is shown; hiding it leaves the
     * text as it was.
     */
    fun showWarningText(visible: Boolean, maxLength: Int) {
        findViewById<ExpandingTextView>(R.id.warningInfo).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (visible) {
            findViewById<ExpandingTextView>(R.id.warningInfo).text = context.getString(
                R.string.video_exceeds_limit,
                maxLength
            )
            findViewById<ExpandingTextView>(R.id.warningInfo).setExpanded(true)
        }
    }

    /**
     * With a single item, reads the current translation from the view that matches its type and
     * stores it back on the item. Returns null with zero or several items, and throws for any
     * other type.
     */
    fun getTranslation(): ImageTransform? {
        var translation: ImageTransform? = null

        runIfSingle { mediaInfo ->
            translation = when (mediaInfo.playbackType) {
                MediaType.Image -> imageView.translation.also {
                    mediaInfo.translation = it
                }

                MediaType.Video -> surfaceView.translation.also {
                    mediaInfo.translation = it
                }

                else -> throw IllegalArgumentException("Media type should be set to use zoom!")
            }
        }

        return translation
    }

    /**
     * Stores the filter on every item first. When the list contains video, the filter goes to the
     * surface only if the player has a current item. Otherwise a single item is filtered by type,
     * and with several items the filter is only stored.
     */
    fun setFilter(filter: FilterType) {
        for (info in mediaInfo) {
            info.filter = filter
        }

        if (mediaInfo.containsVideo()) {
            val mediaItem = mediaPlayer.currentMediaItem
            if (mediaItem != null) {
                applyFilter(filter)
            }
        } else {
            runIfSingle { singleMediaInfo ->
                when (singleMediaInfo.playbackType) {
                    MediaType.Video -> applyFilter(filter)
                    else -> {
                        val imageViewUri = singleMediaInfo.uri!!
                        val translation = singleMediaInfo.translation
                        loadImage(imageView, imageViewUri, filter, translation)
                    }
                }
            }
        }
    }

    fun setMediaAddAction(action: () -> Unit) {
        mediaAddAction = action
    }

    fun setMediaEditAction(action: () -> Unit) {
        mediaEditAction = action
    }

    /**
     * Registering the action also turns sticker editing on for the overlay.
     */
    fun setStickerOperationAction(action: (StickerOperation) -> Unit) {
        stickerOverlay.editingEnabled = true
        stickerOperationAction = action
    }

    /**
     * Hides progress, and hides the warning when the list was empty before. An empty new list
     * resets the player and shows the camera icon, plus the cover text when cover is set. Several
     * items go through loadMediaList and the optional warning, and their stickers are not set. A
     * single item is loaded by type, and its stickers are applied whenever it has a playback type.
     */
    fun setMediaSource(mediaList: List<MediaInfo>) {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        if (mediaInfo.isEmpty()) {
            showWarningText(false, 0)
        }

        mediaInfo.clear()
        mediaInfo.addAll(mediaList)

        if (mediaInfo.isEmpty()) {
            resetPlayer()
            mediaShown = false
            surfaceView.visibility = View.GONE
            imageView.visibility = View.GONE
            imageView.setImageDrawable(null)
            findViewById<ImageView>(R.id.cameraIcon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.coverPlaceholderText).visibility = if (cover) {
                View.VISIBLE
            } else {
                View.GONE
            }
            return
        }

        if (mediaInfo.size != 1) {
            loadMediaList(mediaInfo)
            if (showWarning) {
                // The limit shown is the first item's maxLengthSeconds.
                showWarningText(mediaInfo.hasTooLongVideo(), mediaInfo[0].maxLengthSeconds)
            }
            return
        }

        mediaInfo.getOrNull(0)?.let { mediaItem ->
            when (mediaItem.playbackType) {
                MediaType.Image -> {
                    imageView.visibility = View.VISIBLE
                    loadMediaList(mediaInfo)
                }

                MediaType.Video -> {
                    loadMediaList(mediaInfo)
                    if (showWarning) {
                        showWarningText(mediaInfo.hasTooLongVideo(), mediaInfo[0].maxLengthSeconds)
                    }
                }

                else -> resetPlayer()
            }

            if (mediaItem.playbackType != null) {
                setStickers(mediaItem.stickers)
            }
        }
    }

    fun setPipTapAction(tapAction: ((Boolean) -> Unit)?) {
        pipTapAction = tapAction
    }

    fun setPipVisible(visible: Boolean) {
        findViewById<CardView>(R.id.pipThumbnailHolder).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setPlaceholderImage(bitmap: Bitmap) {
        placeholderImageView.visibility = View.VISIBLE
        placeholderImageView.setImageDrawable(BitmapDrawable(resources, bitmap))
    }

    /**
     * The callback is stored on the player, which calls it with its own values.
     */
    fun setProgressCallback(callback: (Int, Long, Long) -> Unit) {
        mediaPlayer.progressListener = callback
    }

    /**
     * Stores the mute flag on every item, where loadMediaList and setVoiceOver read it, and sets
     * the primary volume at once.
     */
    fun setVideoSoundEnabled(enabled: Boolean) {
        for (info in mediaInfo) {
            info.muted = !enabled
        }
        mediaPlayer.setPrimaryVolume(enabled)
    }

    /**
     * Stores the speed on every item and applies it to the player at once.
     */
    fun setVideoSpeed(videoSpeed: Float) {
        for (info in mediaInfo) {
            info.speed = videoSpeed
        }
        mediaPlayer.setPlaybackSpeed(videoSpeed)
    }

    /**
     * Does nothing with an empty list. A file prepares the secondary player; the third flag is
     * true only when the first item is an image, and sound is off if that item is muted. A null
     * file only turns the secondary volume off.
     */
    fun setVoiceOver(audioFile: File?) {
        val infos = mediaInfo
        if (infos.isNotEmpty()) {
            if (audioFile != null) {
                val path = audioFile.path
                mediaPlayer.prepareSecondary(
                    path,
                    false,
                    infos.first().playbackType == MediaType.Image,
                    !infos.first().muted
                )
            } else {
                mediaPlayer.setSecondaryVolume(false)
            }
        }
    }

    fun setVoiceOverEnabled(enabled: Boolean) {
        mediaPlayer.setSecondaryVolume(enabled)
    }

    /**
     * Each completed item applies its own stickers, and a seek hides the progress view and shows
     * the media views.
     */
    private fun preparePlayer(items: List<MediaInfo>) {
        mediaPlayer.playMedia(
            items,
            onComplete = { media ->
                setStickers(media.stickers)
            },
            seekCallback = {
                showLoading(false)
                showMediaViews()
            }
        )

        // Attach the surface to the freshly created player
        val player = mediaPlayer.primaryPlayer
        // The surface becomes the streamLoader here, which setPlaybackFrameRate needs before it
        // can queue frame rate events.
        if (player != null) {
            surfaceView.setVideoComponent(player)
            mediaPlayer.streamLoader = surfaceView
        }
    }
}
