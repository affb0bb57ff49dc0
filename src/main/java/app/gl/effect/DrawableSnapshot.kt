/*
 * refresh() fills vertices and radius from the wrapped drawable on demand; until it is first
 * called, both stay null.
 */
package app.gl.effect

import app.gl.effect.shape.SmoothCircle
import com.otaliastudios.opengl.draw.GlCircle
import com.otaliastudios.opengl.draw.GlDrawable

// Holds a copy of the wrapped drawable's vertices and radius
class DrawableSnapshot(val wrapped: GlDrawable) {
    var vertices: FloatArray? = null
    var radius: Float? = null
    var index: Int = -1

    fun refresh() {
        // Absolute get(i) reads indices 0 until limit without moving the buffer's position.
        vertices = wrapped.vertexArray.let { buffer -> FloatArray(buffer.limit()) { buffer.get(it) } }
        when (wrapped) {
            is GlCircle -> radius = wrapped.radius
            is SmoothCircle -> radius = wrapped.outerRadius
        }
    }
}
