/*
 * Forwards a click on the custom-colour row to the listener, passing the wrapper's selected flag
 * as it reads when the click happens.
 */
package app.style.color.adapter

import android.view.View
import app.guide.stylecolor.StyleColorItemWrapper

class CustomSelectClickListener(
        private val listener: StyleColorSelectedListener,
        private val wrapper: StyleColorItemWrapper
) : View.OnClickListener {

    override fun onClick(view: View) {
        listener.onCustomSelected(wrapper.selected)
    }
}
