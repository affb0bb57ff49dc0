/*
 * Contract for looking up style color lists under "first-second" string keys and turning such a
 * key back into a pair of integers.
 */
package app.repository.theme

import app.guide.stylecolor.StyleColor

interface ThemeColorRepository {
    fun getThemeColors(): Map<String, List<StyleColor>>

    fun getColorsFor(first: Int, second: Int): List<StyleColor>

    fun getColorCache(): Map<String, List<StyleColor.StyleColorItem>>

    fun parseColorKey(key: String): Pair<Int, Int>
}
