/*
 * Pairs a palette entry with whether it is the selected row.
 */
package app.guide.stylecolor

data class StyleColorItemWrapper(
        val color: StyleColor,
        val selected: Boolean
)
