/*
 * Callback posted after the first frame is latched following each setVideoComponent call.
 */
package app.video.view

interface VideoPlaybackListener {
    fun onVideoStart()
}
