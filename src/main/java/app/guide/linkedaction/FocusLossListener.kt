/*
 * Hides the keyboard when a watched view loses focus, and skips this when the fragment has no
 * activity.
 */
package app.guide.linkedaction

import android.view.View
import app.util.ViewUtils

class FocusLossListener(private val fragment: SelectPlaceFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) fragment.activity?.let { ViewUtils.hideKeyboard(it, v) }
    }
}
