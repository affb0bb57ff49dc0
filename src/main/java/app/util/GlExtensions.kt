package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import android.view.View
import com.otaliastudios.opengl.draw.Gl2dDrawable
import com.otaliastudios.opengl.texture.GlTexture

// Helpers of the end card layouts (app.endcard.layout) on egloo's drawables and matrices.

/** The drawable's bounds, in GL clip space (top above bottom). */
fun Gl2dDrawable.boundsOf(): RectF = RectF().also { getBounds(it) }

/** Sets the translation of this 4x4 column-major matrix, leaving its other entries as they are. */
fun FloatArray.setTranslation(x: Float, y: Float, z: Float) {
    this[12] = x
    this[13] = y
    this[14] = z
}

fun FloatArray.setTranslateX(x: Float) {
    this[12] = x
}

fun FloatArray.setTranslateY(y: Float) {
    this[13] = y
}

/** A new 2D texture on the given unit holding this bitmap. */
fun Bitmap.formatTexture(unit: Int): GlTexture = GlTexture(unit, GLES20.GL_TEXTURE_2D).also { texture ->
    texture.bind()
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this, 0)
    texture.unbind()
}

fun Gl2dDrawable.getBounds(): RectF = RectF().also { getBounds(it) }

fun FloatArray.identity() = Matrix.setIdentityM(this, 0)

fun FloatArray.translate(x: Float = 0f, y: Float = 0f, z: Float = 0f) = Matrix.translateM(this, 0, x, y, z)

/** The parts that have text, joined by spaces: ("2", null, "kg") gives "2 kg". */
fun join(parts: Array<String?>): String = parts.filterNot { it.isNullOrBlank() }.joinToString(" ")

/** Measures and lays the view out at exactly this size, as it would be drawn off screen. */
fun View.measureAndLayout(width: Int, height: Int) {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, measuredWidth, measuredHeight)
}

/** The view as drawn at its laid-out size. */
fun View.capture(): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
