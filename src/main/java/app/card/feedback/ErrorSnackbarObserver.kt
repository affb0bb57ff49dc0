/*
 * Turns a Throwable into a short snackbar message on the fragment's view. Two ServiceException
 * types map to fixed strings. Any other ServiceException uses its first error's message. Anything
 * else gets the generic description.
 */
package app.card.feedback

import app.prefs.ServiceException
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R

class ErrorSnackbarObserver(private val fragment: GuideSheetFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val message = if (e is ServiceException && e.type == ServiceException.ErrorType.DOWNLOAD_MEDIA_FAILED) {
            fragment.getString(R.string.download_failed_error)
        } else if (e is ServiceException && e.type == ServiceException.ErrorType.PRODUCTS_MIGRATION_FAILED) {
            fragment.getString(R.string.products_migration_failed)
        } else if (e is ServiceException) {
            // Falls back to the generic description when firstError() returns null or its message is
            // null.
            e.firstError()?.message ?: fragment.getString(R.string.generic_error_description)
        } else {
            fragment.getString(R.string.generic_error_description)
        }

        // requireView throws if the fragment has no view, so this must run only while the view
        // exists.
        Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_SHORT).show()
    }
}
