/*
 * Reports a click on a colour swatch to the listener with the bound position and the wrapper's
 * style colour.
 */
package app.style.color.adapter

import android.view.View
import app.guide.stylecolor.StyleColor
import app.guide.stylecolor.StyleColorItemWrapper
import app.guide.stylecolor.StyleColorWithOption

class StyleColorClickListener(
        private val wrapper: StyleColorItemWrapper,
        private val listener: StyleColorSelectedListener,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The cast assumes a StyleColorItem, which holds because the adapter attaches this
        // listener only to item rows.
        listener.onItemSelected(position, StyleColorWithOption(wrapper.styleColor as StyleColor.StyleColorItem))
    }
}
