package app.util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs action in scope at most once per windowMillis, with the newest value given during the window. */
fun <T> throttle(scope: CoroutineScope, windowMillis: Long, action: (T) -> Unit): (T) -> Unit {
    var job: Job? = null
    var latest: T? = null
    return { value ->
        latest = value
        if (job?.isActive != true) {
            job = scope.launch {
                delay(windowMillis)
                @Suppress("UNCHECKED_CAST")
                action(latest as T)
            }
        }
    }
}

/** A click listener that ignores repeated taps within a second. */
fun View.setThrottledClick(action: (View) -> Unit) = setDebouncedClickListener(action = action)
