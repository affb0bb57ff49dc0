/*
 * Forwards each delivered Uri to the fragment's listener as the selected URI.
 */
package app.guide.editmedia

import android.net.Uri

class UriObserver(private val fragment: ProductMediaPickerFragment) : (Uri) -> Unit {
    override fun invoke(clickedId: Uri) {
        fragment.requireListener().onUriSelected(clickedId)
    }
}
