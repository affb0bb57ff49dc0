package app.video.view

import android.graphics.SurfaceTexture
import android.view.Surface

class SurfaceAttacher(private val v: StreamLoader, private val tex: SurfaceTexture) :
    Runnable {
    /**
     * Installs the new texture and Surface before releasing the old ones, then gives the new
     * Surface to the player.
     */
    override fun run() {
        val oldTexture = v.surfaceTexture
        val oldSurface = v.surface
        v.surfaceTexture = tex
        v.surface = Surface(tex)
        oldTexture?.release()
        oldSurface?.release()
        v.videoComponent?.setVideoSurface(v.surface)
    }
}
