/*
 * Draws one color choice as a filled circle with a separately shown selection marker, both
 * inflated from one layout and held for the view's lifetime. Selection is kept in a private flag
 * that replaces the inherited View selected state, and setPrimaryColor recolors the backgrounds of
 * both views from one color.
 */
package com.valrivel.feature.guide.style.color.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.util.ViewUtils
import com.valrivel.android.R

class StyleColorItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val circleView: View
    val selectedView: View
    private var selected = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_style_color_item, this, true)

        circleView = findViewById(R.id.circle)
        selectedView = findViewById(R.id.selected)
    }

    override fun isSelected(): Boolean {
        return selected
    }

    /**
     * Does not call super, so only the marker visibility and the flag change.
     */
    override fun setSelected(selected: Boolean) {
        selectedView.visibility = if (selected) View.VISIBLE else View.GONE
        this.selected = selected
    }

    fun setPrimaryColor(color: Int) {
        // Backgrounds that are not a GradientDrawable are left as they are; the circle gets the
        // color as fill and a shaded version as its stroke.
        var circleDrawable = circleView.background as? GradientDrawable
        circleDrawable?.let { drawable ->
            drawable.setColor(color)
            drawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.theme_color_circle_stroke_width),
                ViewUtils.shadeColor(color)
            )
        }

        var selectedDrawable = selectedView.background as? GradientDrawable
        selectedDrawable?.let { drawable ->
            drawable.setColor(ViewUtils.shadeColorDouble(color))
        }
    }

    fun setSecondaryColor(color: Int) {
    }

    fun setTertiaryColor(color: Int?) {
    }
}
