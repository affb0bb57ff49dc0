/*
 * Hides the soft keyboard when the watched view loses focus; gaining focus does nothing.
 */
package app.guide.editmedia

import android.view.View
import app.util.hideKeyboard

class FocusChangeListener(private val fragment: ProductMediaPickerFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) fragment.activity?.hideKeyboard(v)
    }
}
