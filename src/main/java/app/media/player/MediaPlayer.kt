/*
 * Drives two ExoPlayer instances: a primary one that plays a list of MediaInfo items through a
 * disk cache, and a secondary one that plays a separate progressive URL next to it. playMedia
 * hands setup to a PlaybackStarter on the UI thread, while playUrl and prepareSecondary need
 * initPlayers to have built the players and dataSourceFactory first. Once playback runs, a single
 * coroutine polls the tracked player every 40 ms and reports a speed-scaled position through
 * progressListener. mediaItems, mediaSpeeds, baseOffset and progressJob are shared by seeking, the
 * progress loop and the play and pause calls. The list extensions at the end give each item's span
 * in ms and its start time, which seekTo and the progress loop read.
 */
package app.media.player

import android.content.Context
import android.net.Uri

import app.files.FileManager
import app.guide.model.MediaType
import app.guide.model2.HlsUriModel
import app.guide.model2.MediaInfo
import app.video.view.StreamLoader
import app.network.NetworkChecker
import app.util.ViewUtils

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valrivel.android.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong

/**
 * Acts as its own coroutine scope on Dispatchers.IO under coroutineJob, and pulls its cache, file
 * manager and network checker from Koin.
 */
class MediaPlayer(val appContext: Context) : CoroutineScope, KoinComponent {
    /**
     * A var so that release can cancel it and put in a fresh Job, letting the scope launch again
     * afterwards.
     */
    var coroutineJob = Job()
    /**
     * At most one progress loop runs at a time, because startMeasuringProgress does nothing while
     * this is non-null, so callers cancel and null it before starting another.
     */
    var progressJob: Job? = null
    /**
     * Added to every reported position, and nothing in this class changes it from zero.
     */
    var baseOffset = 0L
    var positionMs = 0L
    /**
     * Each item's playback span in ms, refreshed from mediaItems by setPlaybackSpeed and on every
     * progress tick, and walked by seekTo to find the item under an offset.
     */
    var mediaSpeeds: List<Float> = listOf()
    /**
     * Set only by setPlaybackSpeed.
     */
    var mediaStartTimes: List<Long>? = null
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.IO

    var mediaItems: List<MediaInfo>? = null

    /**
     * Returns before the PlaybackStarter posted to the UI thread has run, so any player state set
     * right after this call can be in place before the starter runs.
     */
    fun playMedia(mediaToPlay: List<MediaInfo>,
                  seekCallback: ((MediaInfo) -> Unit)? = null,
                  eventCallback: ((Int, Int) -> Unit)? = null,
                  playbackCallback: ((Int, Int, MediaInfo) -> Unit)? = null,
                  sourceProvider: (() -> Unit)? = null,
                  onComplete: ((MediaInfo) -> Unit)? = null) {
        ViewUtils.runOnUiThread(PlaybackStarter(this, mediaToPlay, eventCallback, playbackCallback, seekCallback, onComplete, sourceProvider))
    }

    /**
     * Reads the MediaInfo stored as the tag of the current window's MediaItem, and a tag of any
     * other type gives null. With no primary player both index and count are 0, so 0 >= 0 logs,
     * records a non-fatal and returns null.
     */
    val currentMediaItem: MediaInfo?
        get() {
            val currentIndex = this.primaryPlayer?.currentWindowIndex ?: 0
            val mediaCount = this.primaryPlayer?.currentTimeline?.windowCount ?: 0
            if (currentIndex >= mediaCount) {
                Timber.d("Current media index: $currentIndex, media count $mediaCount")
                Timber.d("Dumping media info list for player: ${this.mediaItems}")
                FirebaseCrashlytics.getInstance().recordException(Exception("Player media index $currentIndex out of bounds, total media: $mediaCount"))
                return null
            } else {
                return primaryPlayer?.getMediaItemAt(currentIndex)?.playbackProperties?.tag as? MediaInfo
            }
        }

    /**
     * Resolved lazily, and the cache is first touched inside initPlayers.
     */
    val cacheLazy: Lazy<Cache> = inject()
    val fileManagerLazy: Lazy<FileManager> = inject()
    val networkCheckerLazy: Lazy<NetworkChecker> = inject()

    /**
     * Assigned only in initPlayers when the primary player is missing, so reading it before the
     * first initPlayers throws UninitializedPropertyAccessException.
     */
    lateinit var dataSourceFactory: DataSource.Factory
    var defaultDataSourceFactory: DataSource.Factory? = null
    var primaryPlayer: SimpleExoPlayer? = null
    var secondaryPlayer: SimpleExoPlayer? = null
    /**
     * Never assigned in this class, but its presence makes resumePlayback track the primary
     * player, and seekTo reloads it when resetPlaylist is set.
     */
    var pendingPrimarySource: MediaSource? = null
    var sessionTracker: HlsUriModel? = null
    var urlSource: MediaSource? = null
    var secondaryUrlSource: MediaSource? = null
    var streamLoader: StreamLoader? = null

    /**
     * Receives playback state, position and total duration in ms from the progress loop on the
     * main thread.
     */
    var progressListener: ((Int, Long, Long) -> Unit)? = null
    var playerListener: Player.Listener? = null

    /**
     * Builds only the players that are null, so repeated calls are harmless and calls after
     * release rebuild both.
     */
    fun initPlayers() {

        if (primaryPlayer == null) {
            val upstreamFactory = DefaultDataSourceFactory(
                appContext, Util.getUserAgent(appContext, appContext.getString(R.string.app_name)))
            defaultDataSourceFactory = upstreamFactory

            // Cached bytes are read from files and misses go upstream, and what is fetched is
            // written back in fragments of 5 × 1024 × 1024 = 5,242,880 bytes.
            dataSourceFactory = CacheDataSource.Factory()
                .setCache(cacheLazy.value)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheReadDataSourceFactory(FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(CacheDataSink.Factory().setCache(cacheLazy.value).setFragmentSize(5L * 1024 * 1024))
                .setFlags(2)
                .setEventListener(null)

            // The arguments are min buffer, max buffer, buffer before playback starts and buffer
            // after a rebuffer, in ms.
            val builder = DefaultLoadControl.Builder()
                .setBufferDurationsMs(1500, 6000, 1500, 1500)

            // Cap the video size and bitrate of the primary player
            val trackSelector = DefaultTrackSelector(appContext)
            val parameters: DefaultTrackSelector.Parameters = DefaultTrackSelector.ParametersBuilder(appContext)
                .setMaxVideoSize(800, 1000)
                .setMaxVideoBitrate(6500000)
                .build()
            trackSelector.setParameters(parameters)

            primaryPlayer = SimpleExoPlayer.Builder(appContext)
                .setTrackSelector(trackSelector)
                .setLoadControl(builder.build())
                .build()

        }

        // The secondary player has no size or bitrate cap and stops at its end unless
        // prepareSecondary asks for preroll.
        if (secondaryPlayer == null) {

            val builder = DefaultLoadControl.Builder()
                .setBufferDurationsMs(1500, 6000, 1500, 1500)

            secondaryPlayer = SimpleExoPlayer.Builder(appContext)
                .setLoadControl(builder.build())
                .setTrackSelector(DefaultTrackSelector(appContext))
                .build().also {
                    it.repeatMode = Player.REPEAT_MODE_OFF
                }
        }
    }

    fun isPlaying() = primaryPlayer?.isPlaying ?: false

    /**
     * Cancels the loop first so that no progress reports arrive after pausing, then clears
     * playWhenReady, which keeps both positions.
     */
    fun pausePlayers() {
        progressJob?.cancel()
        progressJob = null
        primaryPlayer?.playWhenReady = false
        secondaryPlayer?.playWhenReady = false
    }

    /**
     * startOver calls prepare again, which a player needs after it has been stopped or has failed
     * and gone idle.
     */
    fun resumePlayback(startOver: Boolean) {
        if (startOver) {
            primaryPlayer?.prepare()
            secondaryPlayer?.prepare()
        }
        primaryPlayer?.playWhenReady = true
        primaryPlayer?.playWhenReady = true
        // The trailing true makes the secondary player handle audio focus for speech content.
        secondaryPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_SPEECH)
                .setUsage(C.USAGE_MEDIA)
                .build(),
            true)
        secondaryPlayer?.playWhenReady = true

        // Tracks the primary player when a pending playlist source exists and the secondary one
        // otherwise, and cancels first because startMeasuringProgress ignores calls while a job
        // exists.
        if (pendingPrimarySource != null) {
            progressJob?.cancel()
            progressJob = null
            startMeasuringProgress(primaryPlayer)
        } else if (secondaryPlayer != null) {
            progressJob?.cancel()
            progressJob = null
            startMeasuringProgress(secondaryPlayer)
        }
    }

    /**
     * Replaces whatever the primary player held with one URL read through the cache, looping it
     * without end.
     */
    fun playUrl(url: String) {
        initPlayers()
        val dsf = this.dataSourceFactory

        urlSource = ProgressiveMediaSource.Factory(dsf)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        primaryPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        primaryPlayer?.playWhenReady = true
        primaryPlayer?.setMediaSource(urlSource!!)
        primaryPlayer?.prepare()
    }

    /**
     * playMedia only posts its work, so startMeasuringProgress here runs before the reloaded list
     * has been set up.
     */
    fun reloadPlaylist(startPlaying: Boolean) {
        mediaItems?.let { playMedia(it) }
        if (startPlaying) {
            primaryPlayer?.playWhenReady = true
            startMeasuringProgress(primaryPlayer)
        }
    }

    /**
     * Cancelling coroutineJob also stops progressJob, its child, and nulling the players lets
     * initPlayers build new ones later.
     */
    fun release() {
        coroutineJob.cancel()
        coroutineJob = Job()
        progressJob?.cancel()
        progressJob = null
        primaryPlayer?.stop()
        primaryPlayer?.release()
        primaryPlayer = null
        secondaryPlayer?.stop()
        secondaryPlayer?.release()
        secondaryPlayer = null
    }

    fun selectAndPlay() {
        val selected = mediaItems
        if (selected != null) {
            primaryPlayer?.playWhenReady = true
            secondaryPlayer?.playWhenReady = true

            // The secondary player is tracked only when the selection is exactly one image, which
            // has no primary source and plays its voice-over on the secondary player.
            if ((selected.size != 1)
                || (selected.firstOrNull()?.playbackType != MediaType.Image)) {
                startMeasuringProgress(primaryPlayer)
            } else {
                startMeasuringProgress(secondaryPlayer)
            }
        } else {
            // With no playlist only the secondary player is resumed and tracked.
            secondaryPlayer?.let {
                it.playWhenReady = true
                startMeasuringProgress(secondaryPlayer)
            }
        }
    }

    /**
     * For several items it walks the spans, so spans [4000, 5000] with an offset of 6500 skip item
     * 0 (6500 ≥ 4000, running sum 4000) and pick item 1 (6500 < 9000), seeking to 2500. Past the
     * end, the index stays 0 and seekMs is the offset minus the total.
     */
    fun seekTo(offsetMs: Long, resetPlaylist: Boolean) {
        val selected = mediaItems
        var seekMs: Long
        var seekingTo: Float
        var seekIndex = 0

        if ((selected == null) || !selected.isSingleMediaType) {
            seekingTo = 0f
            // Find the media item whose span contains the offset; falls back to the first one
            for ((i, speed) in mediaSpeeds.withIndex()) {
                if (offsetMs < speed + seekingTo) {
                    seekIndex = i
                    break
                } else {
                    seekingTo += speed
                }
            }
            seekMs = offsetMs - seekingTo.toLong()
        } else {
            seekMs = offsetMs
        }

        // Reloading the pending source lets a seek work after the primary player has ended or gone
        // idle.
        if (resetPlaylist) {
            val mediaSource = this.pendingPrimarySource
            if (mediaSource != null) {
                primaryPlayer?.setMediaSource(mediaSource)
                primaryPlayer?.prepare()
            }
        }

        Timber.d("Seek to: Seeking to media $seekIndex at position $seekMs")

        primaryPlayer?.seekTo(seekIndex, seekMs)

        // Every seek sets and prepares the secondary source again when one exists.
        secondaryUrlSource?.let {
            secondaryPlayer?.setMediaSource(it)
            secondaryPlayer?.prepare()
        }

        // The secondary player seeks to the whole offset, not to the per-item position worked out
        // for the primary player.
        secondaryPlayer?.seekTo(secondaryPlayer?.currentWindowIndex ?: 0, offsetMs)

        // Both players are left paused after a seek, so callers resume them with resumePlayback or
        // selectAndPlay.
        primaryPlayer?.playWhenReady = false
        secondaryPlayer?.playWhenReady = false
    }

    fun setPrimaryVolume(playAudio: Boolean) {
        primaryPlayer?.volume = if (playAudio) 1f else 0f
    }

    /**
     * Also takes a snapshot of spans and start times, and the speed applies only to the primary
     * player, with pitch kept at 1.
     */
    fun setPlaybackSpeed(speed: Float) {
        this.mediaSpeeds = mediaItems?.mediaSpeeds ?: listOf()
        this.mediaStartTimes = mediaItems?.mediaStartTimes ?: listOf()
        primaryPlayer?.setPlaybackParameters(PlaybackParameters(speed, 1f))
    }

    fun setSecondaryVolume(playAudio: Boolean) {
        secondaryPlayer?.volume = if (playAudio) 1f else 0f
    }

    /**
     * A null source stops, releases and nulls the secondary player, and the next non-null call
     * rebuilds it through initPlayers.
     */
    fun prepareSecondary(secondarySource: String?, play: Boolean, preroll: Boolean, playAudio: Boolean) {
        if (secondarySource == null) {
            secondaryPlayer?.stop()
            secondaryPlayer?.release()
            secondaryPlayer = null
        } else {

            initPlayers()
            val dsf = this.dataSourceFactory

            secondaryUrlSource = ProgressiveMediaSource.Factory(dsf)
                .createMediaSource(MediaItem.fromUri(Uri.parse(secondarySource)))

            setSecondaryVolume(playAudio)
            secondaryPlayer?.playWhenReady = play
            secondaryPlayer?.setMediaSource(secondaryUrlSource!!)
            secondaryPlayer?.prepare()
            if (preroll) {
                secondaryPlayer?.repeatMode = Player.REPEAT_MODE_ONE
            }
        }
    }

    /**
     * Does nothing when a loop already runs or no player is given, and the loop runs on the main
     * thread so listeners can touch views.
     */
    fun startMeasuringProgress(exoPlayer: SimpleExoPlayer?) {
        if (progressJob != null) {
            return
        }
        if (exoPlayer == null) {
            return
        }
        progressJob = launch(Dispatchers.Main) {
            this@MediaPlayer.mediaSpeeds = mediaItems?.mediaSpeeds ?: listOf()
            // The total is the rounded sum of spans, and with no items it is 0 until a ready
            // player reports a positive duration.
            var bufferDurationMs = mediaSpeeds.sum().roundToLong()
            var endHoldDone = false

            suspend fun reportProgress(playbackState: Int, positionMs: Long, durationMs: Long) {
                progressListener?.invoke(playbackState, positionMs, durationMs)
            }

            while (isActive) {
                if (exoPlayer.playbackState == Player.STATE_IDLE) {
                    break
                }

                this@MediaPlayer.mediaSpeeds = mediaItems?.mediaSpeeds ?: listOf()
                bufferDurationMs = mediaSpeeds.sum().roundToLong()
                val currentMedia = mediaItems?.getOrNull(exoPlayer.currentWindowIndex)
                // An item's speed scales the position; images converted to video play at 1x and
                // unknown items use 1. A player position of 6000 ms at speed 2 reports
                // baseOffset + 3000.
                val replaySpeed = currentMedia?.let {
                    if (!it.isImageConvertedToVideo()) {
                        it.speed.toFloat()
                    } else 1f
                } ?: 1f

                // Clearing the flag whenever the player has not ended lets the hold below happen
                // once for each end.
                if (exoPlayer.playbackState != Player.STATE_ENDED) endHoldDone = false
                when (exoPlayer.playbackState) {
                    Player.STATE_READY,
                    Player.STATE_ENDED -> {
                        if (bufferDurationMs == 0L && exoPlayer.duration > 0) {
                            bufferDurationMs = exoPlayer.duration
                        }

                        // Keep a short clip that has ended on screen until three seconds have passed
                        if (exoPlayer.repeatMode == Player.REPEAT_MODE_OFF
                            && bufferDurationMs < 3000
                            && exoPlayer.playbackState == Player.STATE_ENDED
                            && !endHoldDone) {
                            // For a 1200 ms clip this reports READY at the end position and then
                            // waits 3000 − 1200 = 1800 ms before the ENDED report.
                            positionMs = baseOffset + (exoPlayer.currentPosition / replaySpeed).roundToLong()
                            reportProgress(Player.STATE_READY, positionMs, bufferDurationMs)
                            withContext (Dispatchers.IO) { delay (3000 - bufferDurationMs) }
                            endHoldDone = true
                        }

                        positionMs = baseOffset + (exoPlayer.currentPosition / replaySpeed).roundToLong()

                        reportProgress(exoPlayer.playbackState, positionMs, bufferDurationMs)
                    }
                    Player.STATE_BUFFERING -> {
                        positionMs = baseOffset + (exoPlayer.currentPosition / replaySpeed).roundToLong()
                        reportProgress(exoPlayer.playbackState, positionMs, bufferDurationMs)
                    }
                }
                // Polls about 25 times a second without blocking the main thread.
                withContext (Dispatchers.IO) { delay (40) }
            }
            // Reached after the player goes idle, since a cancel throws out of the delay first and
            // skips this last report.
            reportProgress(exoPlayer.playbackState, positionMs, bufferDurationMs)
        }
    }
}

/** True when the list plays as one item, so a seek offset needs no per-item split. */
val List<MediaInfo>.isSingleMediaType: Boolean
    get() = size == 1

/** Each item's playback span in ms, in list order. */
val List<MediaInfo>.mediaSpeeds: List<Float>
    get() = map { it.getPlaybackDurationMs() }

/** The ms at which each item starts in the whole playback: 0, then the running sum of spans. */
val List<MediaInfo>.mediaStartTimes: List<Long>
    get() = mediaSpeeds.runningFold(0f) { start, span -> start + span }.dropLast(1).map { it.roundToLong() }
