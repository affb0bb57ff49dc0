package app.belrotec

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.util.observe
import app.util.setDebouncedClickListener
import com.valrivel.android.R
import kotlinx.coroutines.CoroutineScope

/** Observes liveData for owner's view (a fragment) or owner itself. */
fun <T> observeLiveData(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Any?) =
    (if (owner is androidx.fragment.app.Fragment) owner.viewLifecycleOwner else owner).observe(liveData) { action(it) }

/** A click handler (also one of the screen's Java lambdas) that ignores taps closer than 1 s. */
fun View.setDebouncedClick(action: (View) -> Any?) = setDebouncedClickListener(action = { action(it) })

/** Runs action with the last value given once no new one came for waitMillis, in this scope. */
fun <T> CoroutineScope.debounce(waitMillis: Long = 300L, action: (T) -> Unit): (T) -> Unit =
    app.util.debounce(this, waitMillis, action)

/** The progress dialog's title for this stage. */
fun ImportStage.getTitleRes(): Int = when (this) {
    ImportStage.Importing, ImportStage.ImportingFromWeb -> R.string.split_import_progress_title
    ImportStage.Splitting -> R.string.split_splitting_progress_title
    ImportStage.ProcessingMedia -> R.string.processing_your_media
    else -> R.string.process
}
