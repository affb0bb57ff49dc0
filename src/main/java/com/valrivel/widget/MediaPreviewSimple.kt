/*
 * Shows a single media item as either a still image or a video on a texture view, and reports
 * playback progress through one callback. Video goes through the injected media player: bindMedia
 * hands the item to the player, attaches the texture view and hides the image once ready, while
 * applyTextureTransform scales the texture to keep the video's proportions. Images have no player,
 * so startProgressTicker runs a fixed-length ticker in this view's coroutine scope and keeps its
 * last position in position. The view's job backs that scope; release cancels the job and frees
 * the player, after which isDestroyed reports true.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.guide.model2.MediaInfo
import app.guide.model.MediaType
import app.media.databinding.ViewMediaPreviewSimpleBinding
import app.edit.filter.FilterType
import app.media.player.MediaPlayer
import app.glide.ImageLoader
import app.progress.launchFixedProgress
import app.util.ViewUtils
import com.valrivel.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class MediaPreviewSimple(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), KoinComponent, CoroutineScope {
    var mediaInfo: MediaInfo? = null
    private var progressCallback: ((Int, Long, Long) -> Unit)? = null
    private val mediaPlayer: Lazy<MediaPlayer> = inject()
    private val imageLoader: Lazy<ImageLoader> = inject()
    /**
     * Read by startProgressTicker, so configurePlayback has to set it before a ticker starts for
     * the loop choice to apply.
     */
    private var looping: Boolean = true
    private var position = 0L
    /**
     * Width-to-height cutoff: items wider than this are fitted by horizontal scale, and narrower
     * ones by vertical scale.
     */
    private val aspectRatioThreshold = 5f / 6f
    /**
     * Parent of every coroutine launched here; as a SupervisorJob, one failing child does not
     * cancel the others.
     */
    var job: Job = SupervisorJob()
    private var progressJob: Job? = null
    val vb: ViewMediaPreviewSimpleBinding
    val isDestroyed get() = !job.isActive

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_media_preview_simple, this, true)
        vb = ViewMediaPreviewSimpleBinding.bind(view)
    }

    fun configurePlayback(looping: Boolean, active: Boolean) {
        this.looping = looping
        mediaPlayer.value.apply {
            // Looping selects one repeat mode and non-looping the other; the player is rewound
            // each time and plays only when active.
            primaryPlayer?.repeatMode = if (looping) 2 else 0
            primaryPlayer?.seekTo(0L)
            primaryPlayer?.playWhenReady = active
        }
        // Only an active, non-looping item gets the ticker; in every other case a running ticker
        // is stopped.
        if (active && !looping) {
            startProgressTicker(true)
        } else {
            cancelProgressJob()
        }
    }

    fun stopPlayback(startAtBeginning: Boolean) {
        cancelProgressJob()
        val mediaPlayer = mediaPlayer.value
        mediaPlayer.pausePlayers()
        if (startAtBeginning) {
            mediaPlayer.seekTo(0L, false)
        }
    }

    fun resumePlayback(readyEnsured: Boolean) {
        when (mediaInfo?.originalType) {
            MediaType.Image -> {
                // After the image is drawn, the ticker starts from zero, but only if a progress
                // callback has been set.
                loadFileThumbnail(mediaInfo!!.uri!!) {
                    if (progressCallback != null) startProgressTicker(true)
                }
            }
            MediaType.Video -> {
                // If the player has no primary instance, the current item is bound again before
                // resuming.
                if (mediaPlayer.value.primaryPlayer == null) bindMedia(mediaInfo, null)
                mediaPlayer.value.resumePlayback(readyEnsured)
            }
            else -> {}
        }
    }

    fun release() {
        job.cancel()
        mediaPlayer.value.release()
    }

    fun reset() {
        cancelProgressJob()
        mediaPlayer.value.seekTo(0, false)
        mediaInfo?.thumbnailUri?.let {
            val loader = imageLoader.value
            loader.loadThumbnail(it, findViewById(R.id.imageView), null, null)
            findViewById<ImageView>(R.id.imageView).alpha = 1f
        }
        // The players are stopped 100 ms later, after the thumbnail has been put back over the
        // texture; the player's own progress job is dropped first.
        ViewUtils.runDelayed(this, 100L) { _ ->
            mediaPlayer.value.let {
                it.progressJob?.cancel()
                it.progressJob = null
                it.primaryPlayer?.playWhenReady = false
                it.primaryPlayer?.stop()
                it.secondaryPlayer?.playWhenReady = false
                it.secondaryPlayer?.stop()
            }
        }
    }

    fun pause() {
        mediaPlayer.value.selectAndPlay()
        startProgressTicker(false)
    }

    fun bindMedia(media: MediaInfo?, onReady: ((Boolean) -> Unit)?) {
        // Runs before the uri check, so a laid-out view is fitted to mediaInfo even when media has
        // no uri.
        if (width > 0 && height > 0) applyTextureTransform(width, height)
        if (media?.uri == null) return
        mediaPlayer.value.apply {
            playMedia(listOf(media), { _ ->
                    vb.textureView.visibility = View.VISIBLE
                    vb.imageView.alpha = 0f
                    onReady?.invoke(true)
                }, { w, h ->
                    if (w != 0 && h != 0) applyTextureTransform(w, h)
                }, { w, h, _: MediaInfo ->
                    if (media.width == 0 || media.height == 0) {
                        media.width = w
                        media.height = h
                        applyTextureTransform(vb.textureView.width, vb.textureView.height)
                    }
                }, {
                    // On failure the not-connected text is shown and onReady receives false.
                    vb.notConnectedText.visibility = View.VISIBLE
                    onReady?.invoke(false)
                })
            primaryPlayer?.setVideoTextureView(vb.textureView)
            setPrimaryVolume(true)
        }
    }

    fun applyTextureTransform(width: Int, height: Int) {
        Timber.d("Texture width: $width, height: $height")
        val videoWidth = mediaInfo?.width
        val videoHeight = mediaInfo?.height
        if (videoWidth == null || videoHeight == null) return
        val matrix = Matrix()
        // Example: a 1920x1080 video (ratio 1.78) in a 1080x1080 texture takes the first branch,
        // with scaleX = 1920*1080/(1080*1080) ≈ 1.78 about the centre, so the frame keeps its
        // proportions and its sides fall outside the view; a 1080x1920 video (ratio 0.56) takes
        // the second branch with scaleY ≈ 1.78.
        val ratio = videoWidth.toFloat() / videoHeight.toFloat()
        if (ratio > aspectRatioThreshold)
            matrix.setScale(videoWidth.toFloat() * height.toFloat() / (videoHeight.toFloat() * width.toFloat()), 1f, width.toFloat() / 2f, height.toFloat() / 2f)
        else
            matrix.setScale(1f, videoHeight.toFloat() * width.toFloat() / (videoWidth.toFloat() * height.toFloat()), width.toFloat() / 2f, height.toFloat() / 2f)
        vb.textureView.setTransform(matrix)
    }

    fun loadThumbnail(media: String?, onLoaded: (() -> Unit)?) {
        if (media == null) return
        Timber.d("Loading thumbnail: $media")
        val loader = imageLoader.value
        loader.loadThumbnail(media, vb.imageView, null, onLoaded)
        // Alpha is set back to 1 right away, not on load, so any earlier fade of the image view is
        // undone.
        vb.imageView.alpha = 1f
    }

    fun loadFileThumbnail(media: Uri, onLoaded: (() -> Unit)?) {
        vb.notConnectedText.visibility = View.GONE
        val loader = imageLoader.value
        // Loads with the Original filter and passes mediaInfo's thumbnail uri along; the image is
        // made visible only when the drawable arrives.
        loader.loadFilteredImageWithDrawable(media.toString(), vb.imageView, null, mediaInfo?.thumbnailUri, FilterType.Original, false) { _: Drawable ->
                vb.imageView.alpha = 1f
                onLoaded?.invoke()
            }
    }

    fun cancelProgressJob() {
        progressJob?.cancel()
        progressJob = null
    }

    fun startProgressTicker(fromBeginning: Boolean) {
        // Images have no player progress, so a ticker reports it instead.
        if (mediaInfo?.originalType == MediaType.Image) {
            cancelProgressJob()
            // Runs for 3000 ms in 40 ms steps, starting at zero or at the saved position, and
            // repeats when looping; each tick stores done in position, so a later call with false
            // resumes there.
            progressJob = launchFixedProgress(this, if (fromBeginning) 0L else position, 3000L, 40L, looping) { duration, done, total ->
                position = done
                progressCallback?.invoke(duration, done, total)
            }
        }
    }

    fun setProgressCallback(progressCallback: (Int, Long, Long) -> Unit) {
        this.progressCallback = progressCallback
        // The same callback goes to the player, so video and image progress both reach the caller.
        mediaPlayer.value.progressListener = progressCallback
    }

    /**
     * The Main dispatcher means ticker callbacks can touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
}
