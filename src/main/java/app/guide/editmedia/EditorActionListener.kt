/*
 * Treats search, go and plain Enter keyboard actions as a request to hide the keyboard and refresh
 * the search query.
 */
package app.guide.editmedia

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(private val fragment: ProductMediaPickerFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) {
            // Acts when there is no event or on key down, so a down/up pair runs once; both are
            // still consumed.
            if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                fragment.hideKeyboard(null)
                fragment.updateSearchQuery()
            }
            true
        } else false
    }
}
