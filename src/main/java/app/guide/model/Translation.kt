/*
 * Serializable, mutable position, size, flip and scale of an element, compared field by field.
 */
package app.guide.model

import java.io.Serializable

data class Translation(
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float,
    var flip: Boolean,
    var scale: Float,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Translation

        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (flip != other.flip) return false
        return scale == other.scale
    }

    /**
     * Combines all six fields with factor 31 in declaration order, so mutating any field after it
     * is hashed changes the result.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + flip.hashCode()
        result = 31 * result + scale.hashCode()
        return result
    }
}
