/*
 * Immutable pair of millisecond bounds, each with a flag marking whether that side is a thumb.
 */
package app.linkinput

data class ShadowBounds(
    val leftMs: Long, val rightMs: Long,
    val leftIsThumb: Boolean, val rightIsThumb: Boolean,
)
