/*
 * A Runnable that installs a new SurfaceTexture on the view and wraps it in a new Surface. It
 * releases the previous pair and hands the new Surface to the current player, if there is one.
 */
package app.video.view

import android.graphics.SurfaceTexture
import android.view.Surface

class SurfaceAttacher(private val surfaceView: StreamLoader, private val tex: SurfaceTexture) :
    Runnable {
    override fun run() {
        val oldTexture = surfaceView.surfaceTexture
        val oldSurface = surfaceView.surface
        surfaceView.surfaceTexture = tex
        surfaceView.surface = Surface(tex)
        oldTexture?.release()
        oldSurface?.release()
        surfaceView.videoComponent?.setVideoSurface(surfaceView.surface)
    }
}
