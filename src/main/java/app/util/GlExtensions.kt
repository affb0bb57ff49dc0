package app.util

import android.graphics.RectF
import com.otaliastudios.opengl.draw.Gl2dDrawable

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
