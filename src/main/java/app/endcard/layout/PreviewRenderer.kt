/*
 * Base class for an OpenGL preview renderer. It holds the surface size, layout config, theme
 * colours and text renderer, which must be assigned first. Its helpers turn pixel sizes into
 * normalized device coordinates (a span of 2 across the surface) and fit aspect ratios into that
 * space. It builds paired entry and exit slide or fade animation configs from the layout config's
 * timings. Subclasses supply the drawing, cover and text-layout methods and the viewport size.
 */
package app.endcard.layout

import android.graphics.Color
import android.graphics.RectF
import android.opengl.GLES20
import android.util.Size
import androidx.core.graphics.ColorUtils
import app.gl.effect.DrawableSnapshot
import app.guide.model2.ItemMetadata
import app.guide.model2.StepType
import com.otaliastudios.opengl.draw.GlRect as MediaRect
import com.otaliastudios.opengl.extensions.makeIdentity
import app.media.preview.PreviewLayoutConfig
import app.preview.model.AnimationType
import app.preview.model.PreviewAnimation
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.preview.model.SocialMediaItem
import app.text.gl.GlTextObject
import app.text.gl.TextRenderer

abstract class PreviewRenderer {

    /**
     * These lateinit fields have no initial value. Reading one before it is assigned throws
     * UninitializedPropertyAccessException, and most helpers below read surfaceResolution,
     * previewLayoutConfig or theme.
     */
    lateinit var previewLayoutConfig: PreviewLayoutConfig
    abstract val isReady: Boolean
    lateinit var surfaceResolution: Size
    lateinit var theme: ItemMetadata
    lateinit var textRenderer: TextRenderer

    /**
     * Stretches the cover over all of clip space, with top at 1 and bottom at -1. Resetting the
     * model matrix clears any transform left from earlier drawing.
     */
    fun prepareCover(mediaCover: MediaRect) {
        mediaCover.setRect(RectF(-1f, 1f, 1f, -1f))
        mediaCover.modelMatrix.makeIdentity()
    }

    /**
     * Converts a pixel length, not a position, into a normalized span. On a surface 1080 wide, 540
     * px gives 0.5 of the width, which is 1.0.
     */
    fun widthToNormalized(x: Float): Float = x / surfaceResolution.width * 2

    fun heightToNormalized(y: Float): Float = y / surfaceResolution.height * 2

    /**
     * Maps a normalized y in [-1, 1] to pixels: -1 gives 0, 0 gives half the height, and 1 gives
     * the full height. Because of abs, a y below -1 gives a positive result instead of a negative
     * one.
     */
    fun scaleToHeight(y: Float): Float {
        val normalizedY = Math.abs((1 + y) / 2)
        return normalizedY * surfaceResolution.height
    }

    /**
     * Like every transition list here, this getter builds new configs on each read, so it uses the
     * previewLayoutConfig values current at that moment. The list puts the slide config before the
     * fade config.
     */
    open val defaultTransitions: List<PreviewAnimationConfig>
        get() = listOf(
            slideTransition(AnimationType.SlideY),
            fadeTransition()
        )

    /**
     * The same slide and fade pair as the default, delayed on entry and exit by the counter
     * offsets, with the slide using the counter slide distance.
     */
    open val slideYTransitions: List<PreviewAnimationConfig>
        get() = listOf(
            slideTransition(
                AnimationType.SlideY,
                slideOffset = previewLayoutConfig.textAnimationCounterSlideOffset,
                startOffset = previewLayoutConfig.textAnimationCounterStartOffsetMs,
                endOffset = previewLayoutConfig.textAnimationCounterEndOffsetMs
            ),
            fadeTransition(
                startOffset = previewLayoutConfig.textAnimationCounterStartOffsetMs,
                endOffset = previewLayoutConfig.textAnimationCounterEndOffsetMs
            )
        )

    /**
     * Both configs use the description start duration. Because endDuration defaults to
     * startDuration, the exit takes that duration too.
     */
    open val previewTransitions: List<PreviewAnimationConfig>
        get() = listOf(
            slideTransition(
                AnimationType.SlideY,
                startDuration = previewLayoutConfig.textAnimationDescriptionStartDurationMs,
                startOffset = previewLayoutConfig.textAnimationDescriptionStartOffsetMs,
                endOffset = previewLayoutConfig.textAnimationDescriptionEndOffsetMs
            ),
            fadeTransition(
                startDuration = previewLayoutConfig.textAnimationDescriptionStartDurationMs,
                startOffset = previewLayoutConfig.textAnimationDescriptionStartOffsetMs,
                endOffset = previewLayoutConfig.textAnimationDescriptionEndOffsetMs
            )
        )

    /**
     * The exit duration is 0, so these leave at once. The negated offset makes the text enter from
     * the opposite side to the other slide transitions.
     */
    open val slideXTransitions: List<PreviewAnimationConfig>
        get() = listOf(
            slideTransition(
                AnimationType.SlideX,
                endDuration = 0,
                startOffset = previewLayoutConfig.textAnimationEndCardHandleStartOffsetMs,
                slideOffset = -previewLayoutConfig.textAnimationSlideOffset
            ),
            fadeTransition(
                endDuration = 0,
                startOffset = previewLayoutConfig.textAnimationEndCardHandleStartOffsetMs
            )
        )

    /**
     * Fades in at the default duration; the exit takes 0 ms.
     */
    open val fadeTransitions: List<PreviewAnimationConfig>
        get() = listOf(
            fadeTransition(endDuration = 0)
        )

    /**
     * Entry animates from slideOffset to 0 and exit from 0 to -slideOffset, so the item keeps
     * moving the same way. With an offset of 0.2, entry runs [0.2, 0] and exit [0, -0.2].
     * endDuration defaults to whatever startDuration was passed.
     */
    fun slideTransition(
        type: AnimationType,
        startDuration: Long = previewLayoutConfig.textAnimationStartDurationMs,
        endDuration: Long = startDuration,
        slideOffset: Float = previewLayoutConfig.textAnimationSlideOffset,
        startOffset: Long = 0,
        endOffset: Long = 0
    ): PreviewAnimationConfig {
        return PreviewAnimationConfig(
            PreviewAnimation(startDuration, type, arrayOf(slideOffset, 0f), startOffset),
            PreviewAnimation(endDuration, type, arrayOf(0f, -slideOffset), endOffset)
        )
    }

    /**
     * Entry takes alpha from 0 to 1 and exit from 1 to 0, each with its own duration and delay.
     */
    fun fadeTransition(
        startDuration: Long = previewLayoutConfig.textAnimationStartDurationMs,
        endDuration: Long = startDuration,
        startOffset: Long = 0,
        endOffset: Long = 0
    ): PreviewAnimationConfig {
        return PreviewAnimationConfig(
            PreviewAnimation(startDuration, AnimationType.Fade, arrayOf(0f, 1f), startOffset),
            PreviewAnimation(endDuration, AnimationType.Fade, arrayOf(1f, 0f), endOffset)
        )
    }

    /**
     * Wraps the cover in a snapshot and pairs it with fixed 700 ms animations with no offsets. The
     * first runs from 1 to 0 and the second from 0 to 1.
     */
    fun createCoverAnimation(mediaCover: MediaRect): Pair<DrawableSnapshot, PreviewAnimationConfig> {
        val imageDrawableSnapshot = DrawableSnapshot(mediaCover)
        // Theme background colour with the alpha channel cleared
        imageDrawableSnapshot.index = ColorUtils.setAlphaComponent(theme.rank, 0)
        val fadeInAnimation = PreviewAnimationConfig(
            PreviewAnimation(700, AnimationType.Fade, arrayOf(1f, 0f)),
            PreviewAnimation(700, AnimationType.Fade, arrayOf(0f, 1f))
        )
        return Pair(imageDrawableSnapshot, fadeInAnimation)
    }

    // Normalized rect (left, top, right, bottom) that fits the aspect ratio into the surface
    fun fitRect(aspectRatio: Float, surfaceRatio: Float, widthPx: Int = surfaceResolution.width, heightPx: Int = surfaceResolution.height): RectF {
        // Example: on a 1080x1920 surface (ratio 0.5625) with aspectRatio 1.0, height = 1080 / 1 /
        // 1920 * 2 = 1.125. The rect spans the full width, from top 0.5625 to bottom -0.5625. A
        // narrower ratio keeps the full height and shrinks the width instead.
        return if (aspectRatio > surfaceRatio) {
            val height = widthPx / aspectRatio / heightPx * 2
            RectF(-1f, height / 2f, 1f, -height / 2f)
        } else if (aspectRatio < surfaceRatio) {
            val width = heightPx * aspectRatio / widthPx * 2
            RectF(-width / 2f, 1f, width / 2f, -1f)
        } else {
            RectF(-1f, 1f, 1f, -1f)
        }
    }

    /**
     * sourceRatio is used only to choose the branch. Example: w 1080, h 1920, surfaceRatio 1.0,
     * sourceRatio 0.5625 gives width 1080 * 1 / 1920 = 0.5625 and height 1. Otherwise width is 1
     * and height is h / surfaceRatio / w.
     */
    fun computeAspectScale(surfaceRatio: Float, sourceRatio: Float, w: Float, h: Float): Pair<Float, Float> {
        val scaledViewWidth: Float
        val scaledViewHeight: Float
        if (surfaceRatio > sourceRatio) {
            scaledViewWidth = w * surfaceRatio / h
            scaledViewHeight = 1f
        } else {
            scaledViewWidth = 1f
            scaledViewHeight = h / surfaceRatio / w
        }
        return Pair(scaledViewWidth, scaledViewHeight)
    }

    abstract fun drawLayer(item: RenderableItem, texture: RectF)

    abstract fun drawTextureRect(item: RenderableItem, texture: RectF)

    abstract fun applyCover(item: RenderableItem, mediaCover: MediaRect, transformMatrix: FloatArray)

    abstract fun applyCoverTransform(item: RenderableItem, mediaCover: MediaRect, transformMatrix: FloatArray)

    abstract fun createTextLayout(text: String, item: RenderableContent): Pair<GlTextObject, List<PreviewAnimationConfig>>?

    abstract fun createTextLayoutInRect(text: String, textRect: RectF, type: StepType): Pair<GlTextObject, List<PreviewAnimationConfig>>?

    abstract fun createTextLayoutWithBounds(text: String, item: RenderableContent, contentRect: RectF): Pair<GlTextObject, List<PreviewAnimationConfig>>?

    abstract fun layoutLayers(layers: List<SocialMediaItem>): List<Pair<GlTextObject, List<PreviewAnimationConfig>>>

    abstract fun createLayout(elementType: String): Pair<GlTextObject, List<PreviewAnimationConfig>>?

    abstract fun createCoverAnimations(currentSlide: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>>

    abstract fun createTextAnimations(text: String): Pair<GlTextObject, List<PreviewAnimationConfig>>?

    abstract fun createCoverAnimationList(currentSlide: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>>

    abstract fun splitTextLines(text: String): List<GlTextObject>

    abstract fun bindCover(item: RenderableItem, mediaCover: MediaRect)

    abstract fun drawBackground(item: RenderableItem, type: StepType, mediaCover: MediaRect, transformMatrix: FloatArray)

    abstract fun drawFrame(item: RenderableItem, type: StepType, mediaCover: MediaRect, transformMatrix: FloatArray)

    abstract fun drawOverlay(item: RenderableItem, type: StepType, mediaCover: MediaRect, transformMatrix: FloatArray)

    /**
     * Divides both viewport-to-surface conversions, so a zero dimension yields Infinity or NaN
     * from the float division.
     */
    abstract val viewportSize: Size

    /**
     * Color channels run from 0 to 255 and glClearColor takes 0 to 1, hence the division. Example:
     * 0xFF336699 gives red 0.2, green 0.4, blue 0.6 and alpha 1.
     */
    open fun clearBackground() {
        val backgroundColor = theme.rank
        val red = Color.red(backgroundColor) / 255f
        val green = Color.green(backgroundColor) / 255f
        val blue = Color.blue(backgroundColor) / 255f
        val alpha = Color.alpha(backgroundColor) / 255f
        GLES20.glClearColor(red, green, blue, alpha)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    /**
     * Rescales a viewport x to surface pixels. With a viewport 540 wide, a surface 1080 wide and x
     * of 100, the result is 200. Int times Float gives a Float, so nothing is truncated.
     */
    open fun viewportToSurfaceWidth(x: Float): Float = surfaceResolution.width * x / viewportSize.width

    /**
     * The vertical counterpart of viewportToSurfaceWidth, but not open, so subclasses cannot
     * override it.
     */
    fun viewportToSurfaceHeight(y: Float): Float = surfaceResolution.height * y / viewportSize.height
}
