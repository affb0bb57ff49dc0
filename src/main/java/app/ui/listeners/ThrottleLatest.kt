/*
 * After delayMillis, runs the state's action with the ref's current value.
 */
package app.ui.listeners

import kotlinx.coroutines.delay

suspend fun throttleLatest(state: ThrottleState) {
    delay(state.delayMillis)
    state.action(state.valueRef.element)
}
