/*
 * One secondary color and optional tertiary color offered under a primary.
 */
package app.guide.stylecolor

import java.io.Serializable

data class StyleColorOption(
        val secondaryColor: Int,
        val tertiaryColor: Int?
) : Serializable
