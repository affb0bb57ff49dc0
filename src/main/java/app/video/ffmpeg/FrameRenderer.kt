package app.video.ffmpeg

import app.gif.render.Renderer
import app.util.ViewUtils

class FrameRenderer(private val processor: Renderer) : b.i.a.e.a() {
    /**
     * The identity matrix is passed to every draw, so frames are drawn without a transform.
     */
    private val transformMatrix = FloatArray(16)

    init {
        ViewUtils.setIdentityMatrix(transformMatrix)
    }

    override fun a(index: Int, frame: b.i.a.f.a, timeUs: Long) {
        processor.draw(index, timeUs, transformMatrix)
    }

    override fun c() {
        processor.release()
    }

    override fun d(width: Int, height: Int) {
        processor.onSizeChanged(width, height)
    }

    override fun e() {
        // The guard means init runs once, even if e() is called again.
        if (!processor.isInitialized()) {
            processor.init()
        }
    }
}
