/*
 * Draws one media item's frame into the current GL context, blending in a start or end transition
 * when the item's PreviewTransitionConfig defines one. renderFrame looks up the config by media
 * index and creates the transition programs on first need. It then chooses the end transition once
 * the time reaches the end window, otherwise the start transition, otherwise a plain draw.
 * Progress runs through a linear ValueAnimator that is positioned by fraction rather than played
 * over time. reset releases both programs so the next call builds new ones.
 */
package app.guide.preview2

import android.animation.ValueAnimator
import android.graphics.Color
import android.opengl.GLES20
import android.view.animation.LinearInterpolator
import com.otaliastudios.opengl.program.GlTextureProgram as ShaderProgram
import com.otaliastudios.opengl.core.Egloo.checkGlError
import com.otaliastudios.opengl.draw.GlRect as MediaRect
import com.otaliastudios.opengl.texture.GlTexture
import app.preview.model.PreviewTransitionConfig
import app.preview.model.RenderableItem
import app.gl.effect.GlDrawable
import app.gl.effect.Tunable
import app.shader.transition.ColorFadeTransition
import app.shader.transition.TextureSwapTwoTransition
import app.shader.transition.TransitionShaderFactory
import java.util.concurrent.TimeUnit

class MediaTransitionRenderer(
    val outputs: SlotPair?,
    val transitionsForMedia: java.util.HashMap<Int, PreviewTransitionConfig>,

    val backgroundColor: Int,
) {
    /**
     * Like the two lateinit programs below, this must be assigned before any draw, or access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mediaBounds: MediaRect
    /**
     * Selects surfaceProgram or media2DProgram for plain drawing and as the texture transform
     * source, and is passed to the factory when transition programs are built.
     */
    var useSurfaceTexture = false
    lateinit var media2DProgram: ShaderProgram
    lateinit var surfaceProgram: ShaderProgram
    /**
     * Program for the start transition, kept across frames until reset.
     */
    var currentProgram: ShaderProgram? = null
    /**
     * Program for the end transition, kept across frames until reset.
     */
    var transitionProgram: ShaderProgram? = null

    /**
     * Never started; renderFrame sets its fraction directly, and with a linear interpolator
     * animatedFraction equals that fraction.
     */
    val transitionValueAnimator = ValueAnimator.ofFloat(0F, 1F).also {
        it.interpolator = LinearInterpolator()
    }

    /**
     * Only read in this class; while true, renderFrame creates any missing transition program.
     */
    var needsSetup = true

    /**
     * Gives both transition programs the active base program's texture transform, so they sample
     * the media the same way. copyOf gives each program its own array.
     */
    fun applyTransformMatrices() {
        if (useSurfaceTexture) {
            currentProgram?.textureTransform = surfaceProgram.textureTransform.copyOf()
            transitionProgram?.textureTransform = surfaceProgram.textureTransform.copyOf()
        } else {
            currentProgram?.textureTransform = media2DProgram.textureTransform.copyOf()
            transitionProgram?.textureTransform = media2DProgram.textureTransform.copyOf()
        }
    }

    /**
     * Fallback draw without a transition. Alpha is applied only on the 2D path, and only if that
     * program is Tunable.
     */
    fun drawMedia(alpha: Float) {


        if (useSurfaceTexture) {
            surfaceProgram.draw(mediaBounds)
        } else {
            (media2DProgram as? Tunable)?.setAlpha(alpha)
            media2DProgram.draw(mediaBounds)
        }
    }

    fun renderFrame(
        timeToEndUs: Long,
        media: RenderableItem,
        mediaTexture: GlTexture,
        aspectRatio: Float,
        videoRatio: Float,
        alpha: Float
    ) {
        // Item length in microseconds, which is the unit of timeToEndUs.
        val duration =
            TimeUnit.MILLISECONDS.toMicros(media.durationMs)

        val transitions = transitionsForMedia[media.mediaIndex]
        val startAnim = transitions?.startAnim
        // A missing start animation counts as zero length.
        val startAnimDuration = TimeUnit.MILLISECONDS.toMicros(startAnim?.durationMs ?: 0)

        val endAnim = transitions?.endAnim
        val endAnimDuration = TimeUnit.MILLISECONDS.toMicros(endAnim?.durationMs ?: 0)

        if (needsSetup) {
            // The null check stops a program being rebuilt on every frame.
            if (startAnim != null && currentProgram == null) {
                currentProgram =
                    TransitionShaderFactory.createProgram(startAnim.transitionType, useSurfaceTexture)

                (currentProgram as? GlDrawable)?.reset()
            }

            if (endAnim != null && transitionProgram == null) {
                transitionProgram =
                    TransitionShaderFactory.createProgram(endAnim.transitionType, useSurfaceTexture)


                (transitionProgram as? GlDrawable)?.apply {
                    reset()
                    // The end program is reset and then given update(1) before its first draw.
                    update(1)
                }
            }
        }

        // The end transition takes over once the time reaches its window, otherwise the start transition runs
        if (transitionProgram != null && timeToEndUs >= duration - endAnimDuration) {
            // Progress inside the end window, capped at 1. For example, duration 5,000,000,
            // endAnimDuration 1,000,000 and timeToEndUs 4,500,000 give (1,000,000 - 500,000) /
            // 1,000,000 = 0.5.
            val fraction = ((endAnimDuration - (duration - timeToEndUs)).toFloat() / endAnimDuration).coerceAtMost(1F)
            transitionValueAnimator.setCurrentFraction(fraction)

            // TextureSwapTwoTransition blends from the first output texture, while every other
            // transition uses the second.
            val previousTexture = if (transitionProgram is TextureSwapTwoTransition) {
                outputs?.firstTexture
            } else {
                outputs?.secondTexture
            }

            // Without a previous texture there is nothing to blend from, so the media is drawn
            // plainly.
            if (previousTexture != null) {
                // Refreshed each frame before the textures are bound, so the base program's
                // current transform is used.
                applyTransformMatrices()

                (transitionProgram as? GlDrawable)?.setGradient(
                    previousTexture,
                    mediaTexture,
                    aspectRatio,
                    videoRatio
                )

                (transitionProgram as? Tunable)?.setIntensity(
                    transitionValueAnimator.animatedFraction)
                (transitionProgram as? Tunable)?.setAlpha(alpha)

                transitionProgram?.let {
                    it.draw(mediaBounds)
                }
            } else {
                drawMedia(alpha)
            }
        } else if (currentProgram != null) {
            val animDuration = timeToEndUs
            // For example, startAnimDuration 500,000 and a time of 250,000 give 0.5. Past 500,000
            // the value stays at 1 until the end window begins.
            val fraction = (animDuration.toFloat() / startAnimDuration).coerceAtMost(1F)
            transitionValueAnimator.setCurrentFraction(fraction)
            val previousTexture = if (currentProgram is TextureSwapTwoTransition) {
                outputs?.firstTexture
            } else {
                outputs?.secondTexture
            }

            if (previousTexture != null) {
                applyTransformMatrices()

                (currentProgram as? GlDrawable)?.setGradient(
                    previousTexture,
                    mediaTexture,
                    aspectRatio,
                    videoRatio
                )

                val color = backgroundColor
                (currentProgram as? ColorFadeTransition)?.let {
                    // glUniform writes to the program in use, so this program must be bound before
                    // the fade colour is uploaded.
                    GLES20.glUseProgram(it.handle)
                    // Channels go from 0–255 to 0–1. For example, 0xFF336699 becomes 0.2, 0.4,
                    // 0.6, 1.0.
                    val fadeColor = floatArrayOf(
                        Color.red(color) / 255f, // Red
                        Color.green(color) / 255f, // Green
                        Color.blue(color) / 255f, // Blue
                        Color.alpha(color) / 255f // Alpha
                    )

                    // Uploads one vec4 read from offset 0 of the array.
                    GLES20.glUniform4fv(
                        it.colorUniform.value,
                        1,
                        fadeColor,
                        0
                    )

                    // Checks the GL error state right after the upload, labelled with the call
                    // name.
                    checkGlError("glUniform4fv")
                }

                (currentProgram as? Tunable)?.setIntensity(transitionValueAnimator.animatedFraction)
                (currentProgram as? Tunable)?.setAlpha(alpha)

                currentProgram?.let {
                    it.draw(mediaBounds)
                }
            } else {
                drawMedia(alpha)
            }
        } else {
            // Neither transition program exists, so the frame is drawn without a transition.
            drawMedia(alpha)
        }
    }

    /**
     * Rewinds progress and releases the programs. Nulling them makes the next renderFrame create
     * new programs instead of reusing released handles.
     */
    fun reset() {
        transitionValueAnimator.setCurrentFraction(0f)
        currentProgram?.release()
        transitionProgram?.release()
        currentProgram = null
        transitionProgram = null
    }
}
