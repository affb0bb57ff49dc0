/*
 * Groups four integers, start, end, menu and angle, for a cover gradient.
 */
package app.guide.model2

data class CoverGradientModel(val start: Int, val end: Int, val menu: Int, val angle: Int)
