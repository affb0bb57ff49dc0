/*
 * Adapts a Renderer to the mp4compose GlFilter interface by forwarding setup, frame size, drawing
 * and release to it. Drawing always passes the same identity matrix as the transform.
 */
package app.video.ffmpeg

import app.gif.render.Renderer
import app.util.ViewUtils
import com.daasuu.mp4compose.filter.GlFilter
import com.daasuu.mp4compose.gl.GlFramebufferObject

class FrameRenderer(private val processor: Renderer) : GlFilter() {
    private val transformMatrix = FloatArray(16)

    init {
        ViewUtils.setIdentityMatrix(transformMatrix)
    }

    override fun draw(index: Int, frame: GlFramebufferObject, timeUs: Long) {
        // The incoming framebuffer is not passed on, so only the frame index and timestamp reach
        // the renderer.
        processor.draw(index, timeUs, transformMatrix)
    }

    override fun release() {
        processor.release()
    }

    override fun setFrameSize(width: Int, height: Int) {
        processor.onSizeChanged(width, height)
    }

    override fun setup() {
        // The guard means init runs once, even if setup() is called again.
        if (!processor.isInitialized()) {
            processor.init()
        }
    }
}
