/*
 * Contract for drawables that can be updated from untyped specs, reset, and given two-texture
 * gradients.
 */
package app.gl.effect

import com.otaliastudios.opengl.texture.GlTexture

interface GlDrawable {
    fun update(vararg specs: Any?)

    fun reset()
    fun setGradient(first: GlTexture, second: GlTexture, start: Float, mid: Float)
}
