package app.video.view

import app.video.ffmpeg.FrameSampler

class SizeUpdater(private val surfaceView: StreamLoader, private val width: Int, private val height: Int) :
    Runnable {
    override fun run() {
        surfaceView.renderer.let { rnd ->
            synchronized(rnd) {
                // Equal width and height mean no sampler, so every frame is drawn.
                rnd.viewportSize =
                    if (width == height) null else FrameSampler(
                        width,
                        height,
                    )
            }
        }
    }
}
