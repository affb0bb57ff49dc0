package app.guide.preview2

import app.gl.effect.program.AlphaProgram
import app.preview.model.PreviewAnimationConfig
import app.text.gl.GlTextObject
import com.otaliastudios.opengl.scene.GlScene

/**
 * Stand-in for the GL text animation player of the export renderer (a renderer, not rebuilt): it
 * keeps the text objects and their animations PreviewRenderer hands it and the frame it is at, and
 * animates nothing.
 */
class TextAnimationPlayer(val scene: GlScene, val alphaProgram: AlphaProgram) {
    val animationsByText = LinkedHashMap<GlTextObject, List<PreviewAnimationConfig>>()
    var frame = 0L
        private set

    fun addAnimations(textObject: GlTextObject, vararg animations: PreviewAnimationConfig) {
        animationsByText[textObject] = animations.toList()
    }

    fun advance(frame: Long, frameCount: Long, durationMs: Long) {
        this.frame = frame
    }

    /** Ends every text animation at once: the stand-in draws no steps between. */
    fun finishAll() {
    }
}
