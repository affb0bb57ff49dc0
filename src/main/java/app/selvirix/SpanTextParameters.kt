/*
 * Pairs a text string with its ProductSelection character range.
 */
package app.selvirix

import app.linkinput.ProductSelection

data class SpanTextParameters(
    val text: String,
    val charRange: ProductSelection)
