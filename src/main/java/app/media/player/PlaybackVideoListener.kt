/*
 * Relays player size changes: video size goes to eventCallback together with the current item's
 * media model, and surface size goes to playbackCallback.
 */
package app.media.player

import app.guide.model2.MediaInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

class PlaybackVideoListener(private val playbackStarter: PlaybackStarter) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val player = playbackStarter.player.primaryPlayer
        var mediaItem: MediaItem? = null
        if (player != null) {
            // item of the current window, none while the timeline is empty
            mediaItem = player.currentMediaItem
        }
        // This is a plain cast, so the tag must be a MediaInfo or absent. With no primary player,
        // no item or no tag, nothing is reported.
        val mediaModel = mediaItem?.playbackProperties?.tag as MediaInfo?
        mediaModel?.let { playbackStarter.eventCallback?.invoke(videoSize.width, videoSize.height, it) }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        playbackStarter.playbackCallback?.invoke(width, height)
    }
}
