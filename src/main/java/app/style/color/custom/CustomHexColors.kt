/*
 * Pairs a background and a text colour string as one value.
 */
package app.style.color.custom

data class CustomHexColors(
        val background: String,
        val text: String
)
