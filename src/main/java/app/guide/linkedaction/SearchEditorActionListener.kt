package app.guide.linkedaction

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.guide.linkedaction.SelectPlaceFragment.Companion.performSearch

/**
 * Reacts to the keyboard's search, go and Enter actions; every other action is left to the default
 * handling.
 */
class SearchEditorActionListener(private val fragment: SelectPlaceFragment) : TextView.OnEditorActionListener {
  override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    return when (actionId) {
      // IME_NULL covers the Enter key, so search, go and Enter all run the same search.
      EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_NULL, EditorInfo.IME_ACTION_GO -> {
        // Enter reports the action on key down and again on key up; only one searches.
        if (event == null || event.action == KeyEvent.ACTION_DOWN) {
          fragment.hideKeyboard(null)
          fragment.performSearch()
        }
        true
      }

      else -> false
    }
  }
}
