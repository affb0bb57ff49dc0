/*
 * A compound view with a color circle and a hex icon. Each setter builds a fresh ThemeModel
 * holding only one color and lets ThemeStyler apply it to its own element, so the two colors are
 * set independently.
 */
package com.valrivel.feature.guide.style.color.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.progress.ThemeStyler
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel

class StyleColorHexItemView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val circleView: View
    private val hexIconView: ImageView

    init {
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // findViewById can locate them right after.
        LayoutInflater.from(context).inflate(R.layout.view_style_color_hex_item, this, true)

        circleView = findViewById(R.id.circle)
        hexIconView = findViewById(R.id.hexIcon)
    }

    fun setPrimaryColor(colorHex: String) {
        // Every other ThemeModel field keeps its default value; only primaryColor is filled in.
        ThemeStyler.applyElementStyle(circleView, ThemeStyler.ThemeElement.colorHexItemBackground, ThemeModel().apply {
            this.primaryColor = colorHex
        })
    }

    fun setSecondaryColor(colorHex: String) {
        // Only secondaryColor is set; this styles the icon and never touches the circle.
        ThemeStyler.applyElementStyle(hexIconView, ThemeStyler.ThemeElement.colorHexItemIcon, ThemeModel().apply {
            this.secondaryColor = colorHex
        })
    }
}
