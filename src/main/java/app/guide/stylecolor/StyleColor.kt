/*
 * A palette entry's primary color with its options, or the Unset marker.
 */
package app.guide.stylecolor

import java.io.Serializable

sealed class StyleColor {
    data class StyleColorItem(
            val primaryColor: Int,
            val colorOptions: List<StyleColorOption>
    ) : StyleColor(), Serializable

    object Unset : StyleColor()
}
