package app.media.player

import app.guide.model2.MediaInfo
import b.m.a.b.o2.u
import b.m.a.b.z0

class PlaybackVideoListener(private val playbackStarter: PlaybackStarter) : u {
    /**
     * Reports the new video size together with the current item's MediaInfo. Nothing is sent
     * without a player, item or MediaInfo.
     */
    override fun J(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        val player = playbackStarter.player.primaryPlayer
        var mediaItem: z0? = null
        if (player != null) {
            // item of the current window, none while the timeline is empty
            val timeline = player.h()
            mediaItem = if (timeline.q()) null else timeline.n(player.e(), player.a_4).g
        }
        val mediaModel = mediaItem?.b_5?.h as MediaInfo?
        mediaModel?.let { playbackStarter.eventCallback?.invoke(width, height, it) }
    }

    override fun c0(width: Int, height: Int) {
        // Forwards the size to playbackCallback unchanged.
        playbackStarter.playbackCallback?.invoke(width, height)
    }
}
