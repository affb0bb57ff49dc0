/*
 * Holds the optional transitions into and out of an item, both mutable and null until set. Two
 * configs are equal when each side matches, two nulls counting as a match, and a null side adds 0
 * to the hash.
 */
package app.preview.model

class PreviewTransitionConfig(
    var startAnim: TransitionAnimation? = null,
    var endAnim: TransitionAnimation? = null
) {
    override fun toString() =
        "PreviewTransitionConfig(startAnim=$startAnim, endAnim=$endAnim)"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewTransitionConfig) return false

        if (startAnim != other.startAnim) return false
        if (endAnim != other.endAnim) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startAnim?.hashCode() ?: 0
        result = 31 * result + (endAnim?.hashCode() ?: 0)
        return result
    }
}
