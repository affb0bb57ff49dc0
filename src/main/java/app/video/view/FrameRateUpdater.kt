/*
 * A Runnable that, when run, replaces the renderer's frame sampler while holding the renderer's
 * lock, so the swap cannot interleave with onSurfaceCreated, which takes the same lock.
 */
package app.video.view

import app.video.ffmpeg.FrameSampler

class FrameRateUpdater(private val surfaceView: StreamLoader, private val defaultFps: Int, private val targetFps: Int) :
    Runnable {
    override fun run() {
        surfaceView.renderer.let { renderer ->
            synchronized(renderer) {
                // Equal frame rates mean no sampler, so every frame is drawn.
                renderer.frameSampler =
                    if (defaultFps == targetFps) null else FrameSampler(
                        defaultFps,
                        targetFps,
                    )
            }
        }
    }
}
