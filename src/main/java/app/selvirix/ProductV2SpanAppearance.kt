/*
 * Optional span styling; each null field leaves that paint value unchanged.
 */
package app.selvirix

data class ProductV2SpanAppearance(
    val color: Int?,
    val underlineColor: Int?,
    val underlineThickness: Int?)
