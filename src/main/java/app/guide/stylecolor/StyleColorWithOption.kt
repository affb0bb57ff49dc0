/*
 * A palette entry plus the index of its chosen option, default 0.
 */
package app.guide.stylecolor

data class StyleColorWithOption(
        val styleColor: StyleColor.StyleColorItem?,
        val optionIndex: Int = 0
)
