/*
 * Rect shape whose start and end positions GradientRectProgram uses as gradient stops.
 */
package app.gl.effect.shape

import android.graphics.Color
import com.otaliastudios.opengl.draw.GlRect

class GradientRect : GlRect() {
    var startPosition = 1f
    var endPosition = -1f
    var fillMode = -1
    var fillColor = Color.BLACK
}
