/*
 * A two-button toggle for choosing a FrameStyle. firstButton stands for the first supported style
 * and secondButton for the last one. updateSelection marks the matching button as selected and
 * gives it the demi font; when a click triggers it, it stores the style and notifies the listener.
 * Assigning selectedStyle directly only restyles the buttons.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.linkinput.SelectionCallback
import app.preview.model.FrameStyle
import app.util.inflate
import app.util.initClick
import com.valrivel.android.R
import kotlinx.android.synthetic.main.view_preview_style_selector.view.*

class PreviewStyleSelectorView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0) {

    // The order matters: the first entry belongs to firstButton and the last to secondButton. With
    // a single style, both buttons match it.
    private val supportedStyles: MutableList<FrameStyle> = mutableListOf(FrameStyle.Framed, FrameStyle.FullBleed)

    // Taken from the default list; setSupportedStyles does not change it.
    var selectedStyle: FrameStyle = supportedStyles.first()
        set(value) {
            field = value
            updateSelection(value)
        }

    private var listener: SelectionCallback? = null

    init {
        inflate(R.layout.view_preview_style_selector, true)
    }

    // A null style (from an empty list) does nothing. The listener fires only when triggered and
    // the style differs. The assignment re-enters through the setter with triggerListener false,
    // which ends the recursion.
    private fun updateSelection(it: FrameStyle?, triggerListener: Boolean = false) {
        it ?: return

        firstButton.apply value@ {
            isSelected = it == supportedStyles.firstOrNull()
            typeface = ResourcesCompat.getFont(context, if (isSelected) R.font.avenir_next_demi else R.font.avenir_next)
        }

        secondButton.apply value@ {
            isSelected = it == supportedStyles.lastOrNull()
            typeface = ResourcesCompat.getFont(context, if (isSelected) R.font.avenir_next_demi else R.font.avenir_next)
        }

        if (triggerListener && selectedStyle != it) {
            selectedStyle = it
            listener?.onItemSelected(it)
        }
    }

    // More than two styles throws, while fewer are accepted. Only the titles are replaced;
    // selection and fonts are not refreshed until updateSelection runs again.
    fun setSupportedStyles(supportedStyles: List<FrameStyle>) {
        if (supportedStyles.size > 2) {
            throw IllegalStateException("This class can only support 2 styles")
        }

        this.supportedStyles.clear()
        this.supportedStyles.addAll(supportedStyles)
        supportedStyles.firstOrNull()?.let { firstButton.setText(it.title) }
        supportedStyles.lastOrNull()?.let { secondButton.setText(it.title) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // selectedStyle already equals the argument here, so this only styles the buttons and does
        // not notify the listener.
        updateSelection(selectedStyle, true)

        firstButton.apply {
            initClick { updateSelection(supportedStyles.firstOrNull(), true) }
        }

        secondButton.apply {
            initClick { updateSelection(supportedStyles.lastOrNull(), true) }
        }
    }

    fun setPreviewStyleSelectorListener(listener: SelectionCallback) {
        this.listener = listener
    }
}
