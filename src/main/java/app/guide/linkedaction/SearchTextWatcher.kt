package app.guide.linkedaction

import android.text.Editable
import android.text.TextWatcher
import app.guide.linkedaction.SelectPlaceFragment.Companion.performSearch

/**
 * Searches again on every edit of the search input; performSearch cancels the search before it,
 * so only the latest phrase is looked up.
 */
class SearchTextWatcher(private val fragment: SelectPlaceFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.performSearch()
    }
}
