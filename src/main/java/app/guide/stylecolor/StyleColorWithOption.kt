package app.guide.stylecolor

/**
 * optionIndex indexes into styleColor.colorOptions and defaults to the first option.
 */
data class StyleColorWithOption(
        val styleColor: StyleColor.Item?,
        val optionIndex: Int = 0
)
