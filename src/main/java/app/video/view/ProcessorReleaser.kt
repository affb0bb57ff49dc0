/*
 * A Runnable that releases the renderer's video processor, if there is one, and clears the field
 * so drawing falls back to the renderer's built-in TextureRenderer.
 */
package app.video.view

class ProcessorReleaser(private val surfaceView: StreamLoader) : Runnable {
    override fun run() {
        surfaceView.renderer.let { renderer ->
            if (renderer.videoProcessor != null) {
                val oldProcessor = renderer.videoProcessor
                oldProcessor?.release()
                renderer.videoProcessor = null
            }
        }
    }
}
