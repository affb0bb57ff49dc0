/*
 * Pairs the animation played at the start of an item with the one played at its end; either side
 * left out defaults to the shared NO_OP instance. Equality compares both sides by value through
 * PreviewAnimation.equals.
 */
package app.preview.model

class PreviewAnimationConfig(
    val startAnim: PreviewAnimation = PreviewAnimation.NO_OP,
    val endAnim: PreviewAnimation = PreviewAnimation.NO_OP
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewAnimationConfig) return false

        if (startAnim != other.startAnim) return false
        if (endAnim != other.endAnim) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startAnim.hashCode()
        result = 31 * result + endAnim.hashCode()
        return result
    }

    override fun toString(): String {
        return "PreviewAnimationConfig(startAnim=$startAnim, endAnim=$endAnim)"
    }
}
