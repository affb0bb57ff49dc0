package app.selvirix

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import app.util.ViewUtils
import v3.a.a.d

class ProductTextFilter :InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?,
                        dstart: Int, dend: Int): CharSequence? {
        try {
            // A non-Editable destination or any thrown error returns null, which keeps the
            // incoming text unchanged.
            if (dest is Editable) {
                // Returning an empty string discards the edit.
                return if (ViewUtils.isReplaceable(dest)) null else ""
            }
        } catch (err: Throwable) {
            d.m(err, "Failed filter product text input")
        }
        return null
    }
}
