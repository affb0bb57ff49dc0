package app.gl.effect

import b.p.b.g.c

interface GlDrawable {
    fun update(vararg specs: Any?)

    fun reset()
    fun setGradient(first: c, second: c, start: Float, mid: Float)
}
