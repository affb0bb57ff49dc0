package app.guide.formats

import android.widget.ProgressBar

/** Predicate that matches progress bars. */
object ProgressBarFilter : (Any?) -> Boolean {
    override fun invoke(v: Any?): Boolean {
        // Null and non-ProgressBar values never match; ProgressBar subclasses do.
        return v is ProgressBar
    }
}
