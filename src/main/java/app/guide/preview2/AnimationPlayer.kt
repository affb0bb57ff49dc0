package app.guide.preview2

import app.gl.effect.DrawableSnapshot
import app.gl.effect.program.GradientRectProgram
import app.gl.effect.program.SmoothCircleProgram
import app.preview.model.PreviewAnimation
import app.preview.model.PreviewAnimationConfig
import com.otaliastudios.opengl.program.GlFlatProgram
import com.otaliastudios.opengl.scene.GlScene

/**
 * Stand-in for the GL animation player of the export renderer (a renderer, not rebuilt): it keeps
 * the cover animations PreviewRenderer hands it and the frame it is at, and animates nothing.
 */
class AnimationPlayer(
    val scene: GlScene,
    val colorProgram: GlFlatProgram,
    val overlayProgram: SmoothCircleProgram,
    val maskProgram: GradientRectProgram
) {
    val animations = ArrayList<Pair<DrawableSnapshot, PreviewAnimationConfig>>()
    var frame = 0L
        private set

    fun addAnimations(vararg pairs: Pair<DrawableSnapshot, PreviewAnimationConfig>) {
        animations.addAll(pairs)
    }

    fun advance(frame: Long, frameCount: Long, durationMs: Long) {
        this.frame = frame
    }

    /** Plays one animation to its end at once: the stand-in draws no steps between. */
    fun runAnimation(animation: PreviewAnimation, drawable: DrawableSnapshot) {
    }
}
