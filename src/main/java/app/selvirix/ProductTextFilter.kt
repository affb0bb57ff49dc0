/*
 * Blocks any edit whose replaced range holds a ProductClickSpan. Returning an empty string rejects
 * the change and null keeps it; on an error the change is kept.
 */
package app.selvirix

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import timber.log.Timber

class ProductTextFilter :InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?,
                        dstart: Int, dend: Int): CharSequence? {
        try {
            if (dest is Editable) {
                return if (dest.getSpans(dstart, dend, ProductClickSpan::class.java).isEmpty()) null else ""
            }
        } catch (err: Throwable) {
            Timber.e(err, "Failed filter product text input")
        }
        return null
    }
}
