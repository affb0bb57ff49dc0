/*
 * A switcher chip showing one style color: the primary color fills the background with a darker
 * stroke, and the secondary color tints the text. It keeps the chosen style and option index, and
 * cycleColor steps through that style's options, wrapping back to the first. setCustomColor drops
 * the style and sets colors parsed from hex strings instead. styleColorWithOption reports the
 * current style and index, so callers can read back what is shown. Tertiary colors are accepted
 * but ignored.
 */
package com.valrivel.feature.guide.style.color.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.guide.stylecolor.StyleColorWithOption
import app.guide.stylecolor.StyleColor
import app.style.color.custom.CustomHexColors
import app.core.util.darken
import com.valrivel.android.R
import kotlin.math.roundToInt

class StyleColorSwitcherView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val switcherView: TextView

    private var currentStyle: StyleColor.StyleColorItem? = null
    /**
     * Index into currentStyle's colorOptions; it is 0 after setCustomColor.
     */
    private var selectedIndex = 0

    /**
     * A new object is built on each read; after setCustomColor it holds a null style and index 0.
     */
    val styleColorWithOption get() = StyleColorWithOption(currentStyle, selectedIndex)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_style_color_switcher, this, true)

        switcherView = findViewById(R.id.switcher)

        // Default colors
        setPrimaryColor(ContextCompat.getColor(context, R.color.cream))
        // These apply until a style or custom color is set.
        setSecondaryColor(ContextCompat.getColor(context, R.color.textColorPrimary))
    }

    private fun setupWithOptionIndex(style: StyleColorWithOption) {
        val styleColor = style.styleColor ?: return
        // An out-of-range index makes getOrNull return null, so the previous secondary color
        // stays.
        val styleOption = styleColor.colorOptions.getOrNull(style.optionIndex) ?: return
        setSecondaryColor(styleOption.secondaryColor)
        setTertiaryColor(styleOption.tertiaryColor)
    }

    fun cycleColor() {
        val styleColor = currentStyle ?: return
        if (styleColor.colorOptions.isEmpty()) return
        // Example: with 3 options and index 2, the result is (2 + 1) % 3 = 0, back to the first
        // option.
        selectedIndex = (selectedIndex + 1) % styleColor.colorOptions.size
        setupWithOptionIndex(StyleColorWithOption(styleColor, selectedIndex))
    }

    fun setStyleColor(style: StyleColorWithOption) {
        val styleColor = style.styleColor ?: return
        currentStyle = styleColor
        // Stored as given without a range check; setupWithOptionIndex then skips an out-of-range
        // value.
        selectedIndex = style.optionIndex

        setPrimaryColor(styleColor.primaryColor)
        setupWithOptionIndex(style)
    }

    fun setCustomColor(color: CustomHexColors) {
        currentStyle = null
        selectedIndex = 0
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        setPrimaryColor(Color.parseColor(color.background))
        setSecondaryColor(Color.parseColor(color.text))
        setTertiaryColor(Color.parseColor(color.text))
    }

    fun setPrimaryColor(@ColorInt color: Int) {
        (switcherView.background as? GradientDrawable)?.let {
            it.setColor(color)
            // The stroke width is rounded from the dimension's pixel value, and the stroke uses a
            // darkened copy of the fill color.
            it.setStroke(
                resources.getDimension(R.dimen.theme_color_circle_stroke_width).roundToInt(),
                color.darken()
            )
        }
    }

    fun setSecondaryColor(@ColorInt color: Int) {
        switcherView.setTextColor(color)
    }

    // Tertiary color is not shown by this view
    fun setTertiaryColor(@ColorInt color: Int?) {}
}
