package app.media.audio

import app.preview.model.RenderableItem
import app.preview.renderer.PreviewRenderer
import com.otaliastudios.opengl.core.EglCore
import com.otaliastudios.opengl.surface.EglOffscreenSurface

/**
 * Stand-in for the still-image video pipeline of the export (a GL renderer feeding a video
 * encoder, not rebuilt): it draws the item's frames through the PreviewRenderer on an offscreen
 * EGL surface, one frame each time isDone is read, and writes no samples to the muxer.
 */
class ImagePipeline(
    eglCore: EglCore,
    private val item: RenderableItem,
    private val renderer: PreviewRenderer,
    val muxerMediaTarget: MediaMuxerWrapper,
    val trackIndex: Int,
    val sendEos: Boolean,
    val speed: Float
) {
    val videoStage = VideoStage(
        EglOffscreenSurface(eglCore, renderer.surfaceResolution.width, renderer.surfaceResolution.height)
    )
    val audioStage = AudioStage()
    private var frame = 0L

    init {
        videoStage.surface.makeCurrent()
        renderer.initGl()
    }

    /** Draws the next frame; true once every frame of the item is drawn. */
    val isDone: Boolean
        get() {
            if (frame < item.frameCount) renderer.drawMediaFrame(frame++)
            return frame >= item.frameCount
        }

    class VideoStage(val surface: EglOffscreenSurface) {
        fun release() = surface.release()

        fun close() {}
    }

    class AudioStage {
        fun destroy() {}
    }
}
