/*
 * Debounces calls: the job ref is shared across invocations, so each call replaces the previous
 * pending run.
 */
package app.ui.listeners

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceInvoker(
    val jobRef: Ref.ObjectRef<Job?>,
    val scope: CoroutineScope,
    val delayMillis: Long,
    val action: (Any?) -> Unit
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Cancelling first means, with 300 ms delay, calls at 0 and 100 ms run action once, near
        // 400 ms.
        jobRef.element?.cancel()
        jobRef.element = scope.launch {
            delay(delayMillis)
            action(value)
        }
    }
}
