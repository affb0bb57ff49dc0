package app.linkinput

import app.guide.model2.MediaInfo

/**
 * Playback commands from a split or trim timeline (BelroTecRangeView): a thumb seeks the media,
 * a drag at the edge scrolls the strip, and the player is paused, played or stopped.
 */
interface TimelineListener {
    fun onSeek(media: MediaInfo, positionMs: Long, handleIndex: Int)

    fun onPause()

    fun onEdgeScroll(toStart: Boolean)

    fun onPlay() {}

    fun onStop() {}
}
