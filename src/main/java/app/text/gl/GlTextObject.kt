/*
 * Pairs a rendered text texture with its quad, its pixel size and its element type; copyVertices
 * takes a private snapshot of the quad's model matrix.
 */
package app.text.gl

import com.otaliastudios.opengl.draw.GlRect
import com.otaliastudios.opengl.texture.GlTexture

class GlTextObject (
    val type: TextElementType,
    val texture: GlTexture,
    val bounds: GlRect,
    val width: Int,
    val height: Int
){
    /**
     * Null until copyVertices runs. The clone gives this object its own array, so editing it
     * leaves bounds.modelMatrix unchanged.
     */
    var vertices: FloatArray? = null

    fun copyVertices(){
        vertices = bounds.modelMatrix.clone()
    }

    /**
     * Equality compares the five constructor values and ignores vertices, so copying vertices
     * never changes whether two objects are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlTextObject) return false

        if (type != other.type) return false
        if (texture != other.texture) return false
        if (bounds != other.bounds) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * Mixes the same five values that equals compares, keeping equal objects' hash codes equal.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + texture.hashCode()
        result = 31 * result + bounds.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String =
        "GlTextObject(type=$type, texture=$texture, bounds=$bounds, width=$width, height=$height)"
}
