/*
 * Replays a stored touch event into a range seek bar while the given scope stays active: it waits
 * 100 ms, then sends the event on the main thread every 40 ms.
 */
package com.valrivel.widget

import android.view.MotionEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal open class SeekExceedLoop(
    private val view: RangeSeekBarView,
    private val dummyEvent: Ref.ObjectRef<MotionEvent?>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        delay(100L)
        while (coroutineScope.isActive) {
            // The event reference must hold a non-null event before this runs, because the `!!`
            // throws otherwise.
            withContext(Dispatchers.Main) { view.onTouchEvent(dummyEvent.element!!) }
            delay(40L)
        }
    }
}
