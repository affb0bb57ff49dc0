package app.text.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.opengl.GLES20
import android.text.Layout.Alignment
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size
import androidx.core.content.res.ResourcesCompat
import app.guide.fontselector.FontType
import app.progress.FontCatalog
import app.text.TextBoundary
import app.util.ViewUtils
import app.util.spToPx
import com.otaliastudios.opengl.draw.GlRect
import kotlin.math.sign

class TextRenderer(private val context: Context, private val surfaceSize: Size) {

    private val textPaint = TextPaint().apply {
        isAntiAlias = true
    }

    private val testPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.RED
    }

    private fun createLayout(text: String, textPaint: TextPaint, boxWidth: Int, alignment: Alignment): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, boxWidth)
            .setAlignment(alignment)
            .setIncludePad(false)
            .build()
    }

    fun renderText(
        textElementType: TextElementType,
        text: String,
        minFontSize: Float,
        maxFontSize: Float,
        fontType: FontType,
        textColor: Int,
        boxWidth: Int = surfaceSize.width,
        boxHeight: Int = surfaceSize.height,
        padding: Int = 100,
        alignment: Alignment = Alignment.ALIGN_CENTER,
        convertToSpLocal: Boolean = true
    ): GlTextObject {
        // Setup paint
        textPaint.run {
            textSize = if (convertToSpLocal) context.spToPx(maxFontSize) else maxFontSize
            color = textColor
            typeface = ResourcesCompat.getFont(
                context, if (textElementType.isBold()) FontCatalog.getBoldFontRes(fontType) else FontCatalog.getRegularFontRes(fontType)
            )
            textSize = if (convertToSpLocal) context.spToPx(maxFontSize) else maxFontSize
        }

        // Binary search for the largest font size that fits the box
        var bestFontSize = minFontSize
        var currentMinSize = minFontSize
        var currentMaxSize = maxFontSize
        // The text wraps at the box width minus padding. For example, a 1080-pixel-wide surface
        // with the default padding of 100 wraps at 980 pixels. A box width of 0 (the end card
        // layouts pass it) means the surface's width.
        val availableWidth = (boxWidth.takeIf { it > 0 } ?: surfaceSize.width) - padding

        // The search moves in whole units because each step sets a bound to mid ± 1. For min 10
        // and max 40, the sizes tried run 25, then 33 or 17, and so on, until min passes max.
        while (currentMinSize <= currentMaxSize) {
            val midFontSize = (currentMinSize + currentMaxSize) / 2
            textPaint.textSize = if (convertToSpLocal) {
                context.spToPx(midFontSize)
            } else {
                midFontSize
            }

            // The layout is rebuilt for every candidate size because a StaticLayout fixes its line
            // breaks when it is built.
            val layout = createLayout(text, textPaint, availableWidth, alignment)

            // Every line must reach the end of the text or break next to a separator
            val fitsHorizontally = (0 until layout.lineCount)
                .all { lineIndex ->
                    val lineEnd = layout.getLineVisibleEnd(lineIndex)

                    // A line passes if it reaches the end of the text or ends beside a separator.
                    // A word split partway through fails the whole size.
                    lineEnd > layout.text.lastIndex || TextBoundary.isSeparatorAt(layout.text, lineEnd) || TextBoundary.isSeparatorAt(layout.text, lineEnd - 1)
                }
            // A horizontal failure counts as too large. Otherwise the sign of height minus
            // boxHeight is used: negative means room is left, zero means an exact fit, and
            // positive means overflow.
            val fitsVertically =  if (fitsHorizontally) (layout.height - boxHeight).sign else 1
            when {
                fitsVertically < 0 -> {
                    // Text is too small, try larger
                    bestFontSize = midFontSize
                    // If no candidate ever fits, bestFontSize stays at minFontSize, so the final
                    // layout can be taller than boxHeight.
                    currentMinSize = midFontSize + 1
                }
                fitsVertically > 0 -> {
                    // Text is too large, try smaller
                    currentMaxSize = midFontSize - 1
                }
                else -> {
                    // Exact fit
                    bestFontSize = midFontSize
                    break
                }
            }
        }

        // Use the best found size
        if (convertToSpLocal) {
            textPaint.textSize = context.spToPx(bestFontSize)
        } else {
            textPaint.textSize = bestFontSize
        }

        // Create final layout with best font size
        val finalLayout = createLayout(text, textPaint, availableWidth, alignment)

        // The bitmap takes the layout's size, not the box's size. A new ARGB_8888 bitmap starts
        // fully transparent, so only the glyphs are drawn opaque.
        val bitmap = Bitmap.createBitmap(
            finalLayout.width,
            finalLayout.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)

        finalLayout.draw(canvas)

        // Convert to texture
        val texture = ViewUtils.createTexture(bitmap, GLES20.GL_TEXTURE0, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE)

        // Calculate normalized device coordinates (NDC) for the text box
        val startX = (surfaceSize.width /2 - bitmap.width / 2).toNDCX()
        val startY = (surfaceSize.height /2 - bitmap.height / 2).toNDCY()


        val endX = (surfaceSize.width /2 + bitmap.width / 2).toNDCX()
        val endY = (surfaceSize.height /2 + bitmap.height / 2).toNDCY()

        // Create vertices for the text box
        val vertices = GlRect().apply { setRect(startX, startY, endX, endY) }
        android.opengl.Matrix.scaleM(vertices.modelMatrix, 0, 1f, -1f, 1f)

        // Create and return the text object
        return GlTextObject(
            type = textElementType,
            texture = texture,
            bounds = vertices,
            height = bitmap.height,
            width = bitmap.width,
        )
    }

    // Helper extension functions for coordinate conversion
    private fun Int.toNDCY(): Float {
        // Convert screen Y to NDC (-1 to 1)
        return ((this + 0.5f) * 2f) / surfaceSize.height - 1f
    }

    /**
     * The offset of 0.5 maps to the pixel centre. For a width of 1080, x = 50 gives 101 / 1080 − 1
     * ≈ −0.906.
     */
    private fun Int.toNDCX(): Float {
        // Convert screen X to NDC (-1 to 1)
        return ((this + 0.5f) * 2f) / surfaceSize.width - 1f
    }

}
