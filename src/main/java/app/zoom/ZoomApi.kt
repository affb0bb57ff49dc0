/*
 * Gives the zoom controller the content and container sizes, and takes its matrix, normalized
 * state and redraw requests.
 */
package app.zoom

import android.graphics.Matrix
import android.util.Size
import app.guide.model.ImageTransform

interface ZoomApi {
    val contentSize: Size
    val containerSize: Size
    val translation: ImageTransform
    fun setMatrixTransform(matrix: Matrix)
    fun refresh()
    fun applyTranslation(translation: ImageTransform)
}
