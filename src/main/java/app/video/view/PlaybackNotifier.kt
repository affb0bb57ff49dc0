/*
 * A Runnable that tells the view's playback listener, if one is set, that video has started.
 */
package app.video.view

class PlaybackNotifier(private val surfaceView: StreamLoader) : Runnable {
    override fun run() {
        surfaceView.videoPlaybackListener?.onVideoStart()
    }
}
