/*
 * Reacts to player events during playback. On reaching ready, it reports the current item to
 * seekCallback. On each item change, it recomputes the position offset and sets both players'
 * volumes and speed from the item's media model. On errors, it completes playback when offline and
 * may swap a failing cached HLS file for its fallback Uri. It also logs the selected track format.
 */
package app.media.player

import android.content.ContentResolver
import app.guide.model2.MediaInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.FileDataSource
import kotlin.math.roundToLong

class PlayerEventListener(private val playbackStarter: PlaybackStarter) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        timber.log.Timber.d("Player state $state")
        // 3 is the ready state
        if (state != 3) {
            return
        }

        // A current item is reported each time this is called with the ready state; a null item is
        // skipped.
        val currentMediaItem = playbackStarter.player.currentMediaItem


        if (currentMediaItem != null) {
            playbackStarter.seekCallback?.invoke(currentMediaItem)
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // A missing primary player counts as index 0, which also resets positionMs.
        val sourceIndex = playbackStarter.player.primaryPlayer?.currentWindowIndex ?: 0
        with (playbackStarter.player) {
            // The first source has offset 0 and resets positionMs. Otherwise the offset sums the
            // items before index sourceIndex. For example, items of 1000, 2000 and 3000 ms at
            // index 2 give 3000. Null mediaItems gives 0.
            baseOffset = if (sourceIndex == 0) {
                positionMs = 0
                0
            } else {
                mediaItems?.take(sourceIndex)?.map { it.getPlaybackDurationMs() }?.sum()?.roundToLong()
                    ?: 0
            }
            // This is a safe cast, so tags that are not MediaInfo leave volume and speed
            // unchanged.
            val mediaModel = mediaItem?.playbackProperties?.tag as? MediaInfo
            mediaModel?.let {
                playbackStarter.sourceProvider?.invoke(it)
                val muted = it.muted
                val hasVoiceOver = it.voiceOverUri != null
                // A muted item turns both players off. Otherwise, a voice-over silences the
                // primary and plays the secondary, and without a voice-over only the primary
                // plays.
                if (muted) {
                    setPrimaryVolume(false)
                    setSecondaryVolume(false)
                } else {
                    if (hasVoiceOver) {
                        setPrimaryVolume(false)
                    } else {
                        setPrimaryVolume(!muted)
                    }
                    setSecondaryVolume(hasVoiceOver)
                }
                val isVideo = it.isImageConvertedToVideo()
                // Images converted to video play at normal speed; other items use their own speed.
                setPlaybackSpeed(if (isVideo) 1f else it.speed)
            }
            // Returning to the first item restarts the secondary player from its start.
            if (sourceIndex == 0) {
                secondaryPlayer?.seekTo(0)
                secondaryPlayer?.playWhenReady = true
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Any error completes playback while the network is not connected.
        if (!playbackStarter.player.networkCheckerLazy.value.isConnected()) {
            // Completion does not end the handling; the cache fallback check still runs.
            playbackStarter.onComplete?.invoke()
        }
        playbackStarter.player.sessionTracker?.let { tracker ->
            if (error.cause is FileDataSource.FileDataSourceException && tracker.playingUri.scheme == ContentResolver.SCHEME_FILE) {
                timber.log.Timber.w(
                    error,
                    "HLS playback error encountered while playing back " +
                            "${tracker.playingUri}. Attempting fallback playback for Uri ${tracker.fallbackUri}"
                )
                FirebaseCrashlytics.getInstance().log("HLS playback error encountered while playing back from cache")
                FirebaseCrashlytics.getInstance().recordException(error)
                // the cached copy failed, play the fallback Uri from upstream instead
                val factory = HlsMediaSource.Factory(playbackStarter.player.defaultDataSourceFactory!!)
                // Chunkless preparation lets the HLS source prepare from playlist information
                // without first loading media chunks.
                factory.setAllowChunklessPreparation(true)
                playbackStarter.player.pendingPrimarySource = factory.createMediaSource(MediaItem.fromUri(tracker.fallbackUri))
                playbackStarter.player.reloadPlaylist(true)
            }
        }
        // The tracker is cleared after every error, so a later error retries the fallback only if
        // a new tracker is set.
        playbackStarter.player.sessionTracker = null
    }


    override fun onTracksChanged(tracks: Tracks) {
        // Logs the selected format of the first group that has a selected track.
        tracks.groups.firstOrNull { it.isSelected }?.let { group ->
            (0 until group.length).firstOrNull { group.isTrackSelected(it) }?.let {
                timber.log.Timber.tag("HlsPreload").d("Playing format: ${group.getTrackFormat(it)}")
            }
        }
    }
}
