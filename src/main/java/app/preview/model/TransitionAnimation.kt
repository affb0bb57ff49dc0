/*
 * A transition of a given type lasting durationMs. Equality needs both fields to match, and the
 * hash is 31 times the type's hash plus the duration's hash.
 */
package app.preview.model

class TransitionAnimation(
    val transitionType: TransitionType,
    val durationMs: Long
) {
    override fun toString() =
        "TransitionAnimation(transitionType=$transitionType, durationMs=$durationMs)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitionAnimation) return false

        if (transitionType != other.transitionType) return false
        if (durationMs != other.durationMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transitionType.hashCode()
        result = 31 * result + durationMs.hashCode()
        return result
    }
}
