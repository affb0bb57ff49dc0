package app.media.player

import android.content.ContentResolver
import app.guide.model2.MediaInfo
import b.m.a.b.i1
import b.m.a.b.j2.t0
import b.m.a.b.l2.d
import b.m.a.b.l2.l
import b.m.a.b.z0
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.FileDataSource
import kotlin.math.roundToLong

class PlaybackEventListener(private val playbackStarter: PlaybackStarter) : i1.c {

    override fun F(playWhenReady: Boolean, state: Int) {
        timber.log.Timber.d("Player state $state")
        // 3 is the ready state
        if (state != 3) {
            return
        }

        // Only in the ready state is seekCallback given the current item.
        val currentMediaItem = playbackStarter.player.currentMediaItem


        if (currentMediaItem != null) {
            playbackStarter.seekCallback?.invoke(currentMediaItem)
        }
    }

    override fun N(mediaItem: z0?, reason: Int) {
        val sourceIndex = playbackStarter.player.primaryPlayer?.e() ?: 0
        with (playbackStarter.player) {
            // The first source has offset 0 and resets positionMs. Otherwise the offset sums the
            // items after the first sourceIndex ones. For example, items of 1000, 2000 and 3000 ms
            // at index 1 give 5000. Null mediaItems gives 0.
            baseOffset = if (sourceIndex == 0) {
                positionMs = 0
                0
            } else {
                mediaItems?.drop(sourceIndex)?.map { it.playbackDurationMs.toFloat() }?.sum()?.roundToLong()
                    ?: 0
            }
            val mediaModel = mediaItem?.b_5?.h as? MediaInfo
            mediaModel?.let {
                sourceProvider?.invoke(it)
                val muted = it.isMuted
                val hasVoiceOver = it.voiceOverUri != null
                // Muting silences both tracks. Otherwise, when a voice-over is present it replaces
                // the original audio.
                if (muted) {
                    setOriginalAudioEnabled(false)
                    setVoiceOverEnabled(false)
                } else {
                    if (hasVoiceOver) {
                        setOriginalAudioEnabled(false)
                    } else {
                        setOriginalAudioEnabled(!muted)
                    }
                    setVoiceOverEnabled(hasVoiceOver)
                }
                val isVideo = it.isImageConvertedToVideo
                // Images converted to video always play at 1x. Other items use their own speed.
                setPlaybackSpeed(if (isVideo) 1f else it.speed)
            }
            if (sourceIndex == 0) {
                secondaryPlayer?.j(0)
                secondaryPlayer?.y(true)
            }
        }
    }

    override fun n(error: ExoPlaybackException) {
        // Any error completes playback while tracking is not connected.
        if (!playbackStarter.player.trackingLazy.value.isConnected) {
            playbackStarter.onComplete?.invoke()
        }
        playbackStarter.player.sessionTracker?.let { tracker ->
            if (error.cause is FileDataSource.FileDataSourceException && tracker.playingUri.scheme == ContentResolver.SCHEME_FILE) {
                timber.log.Timber.w(
                    error,
                    "HLS playback error encountered while playing back " +
                            "${tracker.playingUri}. Attempting fallback playback for Uri ${tracker.fallbackUri}"
                )
                b.m.c.l.e.a().b("HLS playback error encountered while playing back from cache")
                b.m.c.l.e.a().c(error)
                // the cached copy failed, play the fallback Uri from upstream instead
                val factory = HlsMediaSource.Factory(playbackStarter.player.upstreamDataSourceFactory)
                factory.h = true
                playbackStarter.player.pendingPrimarySource = factory.a(z0.b(tracker.fallbackUri))
                playbackStarter.player.reloadPlaylist(true)
            }
        }
        // The tracker is cleared after every error, so each tracker gets at most one fallback
        // attempt.
        playbackStarter.player.sessionTracker = null
    }


    override fun a0(trackGroups: t0, trackSelections: l) {
        // Works on a copy of the selection array.
        val selections = trackSelections.a.clone()
        (selections.firstOrNull { it is d } as? d)?.let {
            v3.a.a.a("HlsPreload").a("Playing format: ${it.d[it.b()]}")
        }
    }
}
