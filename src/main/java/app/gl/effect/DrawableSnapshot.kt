package app.gl.effect

import app.gl.effect.shape.SmoothCircle
import b.p.b.b.a
import b.p.b.b.c

// Holds a copy of the wrapped drawable's vertices and radius
class DrawableSnapshot(val wrapped: a) {
    var vertices: FloatArray? = null
    var radius: Float? = null
    var index: Int = -1

    fun refresh() {
        // copyOf gives the snapshot its own array, so later changes to the wrapped vertices don't
        // show here.
        vertices = wrapped.d_4.copyOf()
        // For wrapped types other than these two, radius keeps whatever value it already had.
        when (wrapped) {
            is c -> radius = wrapped.k
            is SmoothCircle -> radius = wrapped.outerRadius
        }
    }
}
