/*
 * Holds the starting color choice and slider indices, both defaulting to 2.
 */
package app.guide.stylecolor

data class InitialStyleColor(
        val colorWithOption: StyleColorWithOption? = null,
        val saturationIndex: Int = 2,
        val brightnessIndex: Int = 2
)
