/*
 * Describes one timed animation by type, duration, optional float arguments and start offset, and
 * may hold the ValueAnimator that runs it. Equality and hashing compare the args array by content,
 * so two instances built from separate arrays with equal values still match.
 */
package app.preview.model

import android.animation.ValueAnimator
import java.util.Arrays

class PreviewAnimation(
    val durationMs: Long,
    val type: AnimationType,
    val args: Array<Float>? = null,
    val offsetMs: Long = 0L,
    var valueAnimator: ValueAnimator? = null,
) {
    val isActive get() = type != AnimationType.NoOp

    /**
     * Arrays.toString prints the argument values rather than the array's identity, and prints null
     * when args is null.
     */
    override fun toString() =
        "PreviewAnimation(durationMs=$durationMs, type=$type, args=${Arrays.toString(args)}, offsetMs=$offsetMs, valueAnimator=$valueAnimator)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewAnimation) return false

        if (durationMs != other.durationMs) return false
        if (type != other.type) return false
        if (!(args contentEquals other.args)) return false
        if (offsetMs != other.offsetMs) return false
        // valueAnimator is mutable and takes part in equals and hashCode, so assigning it changes
        // the hash of an instance already stored in a hash-based collection.
        if (valueAnimator != other.valueAnimator) return false

        return true
    }

    override fun hashCode(): Int {
        var result = durationMs.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (args?.contentHashCode() ?: 0)
        result = 31 * result + offsetMs.hashCode()
        result = 31 * result + (valueAnimator?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Shared inactive default with duration -1 and type NoOp, so isActive is false; JvmField
         * exposes it to Java as a plain static field.
         */
        @JvmField
        val NO_OP = PreviewAnimation(-1L, AnimationType.NoOp)
    }
}
