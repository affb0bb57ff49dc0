package app.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.fixedProgress(
    start: Long,
    end: Long,
    delay: Long,
    callback: (state: Int, current: Long, total: Long) -> Unit,
    repeat: Boolean
) {
    var current = start
    while (this.isActive && current < end) {
        current += (delay)
        delay(delay)

        withContext(Dispatchers.Main) {
            // Only an exact landing on end reports state 4; a step that overshoots end reports -1.
            callback(
                if (current == end) 4 else -1,
                current,
                end
            )
        }

        // Restarts from 0, not from start.
        if (repeat && current >= end) current = 0
    }
}

/**
 * Starts a progress timer in scope that counts from startMillis to endMillis in steps of
 * delayMillis, calling back on the main thread after each step; the last call has state 4.
 * With repeat it starts again from 0 after each end, until the job is cancelled.
 */
fun launchFixedProgress(
    scope: CoroutineScope,
    startMillis: Long = 0L,
    endMillis: Long = 3000L,
    delayMillis: Long = 100L,
    repeat: Boolean = false,
    callback: (state: Int, current: Long, total: Long) -> Unit
): Job = scope.launch { fixedProgress(startMillis, endMillis, delayMillis, callback, repeat) }
