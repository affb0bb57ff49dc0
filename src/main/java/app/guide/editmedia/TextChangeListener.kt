/*
 * Refreshes the fragment's search query on every text change, whatever the new text.
 */
package app.guide.editmedia

import android.text.Editable

class TextChangeListener(private val fragment: ProductMediaPickerFragment) :
    (Editable?) -> Unit {
    override fun invoke(text: Editable?) {
        fragment.updateSearchQuery()
    }
}
