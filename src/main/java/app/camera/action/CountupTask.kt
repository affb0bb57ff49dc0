/*
 * A timer task that increments the shared counter and reports the new value, so a counter of 0
 * reports 1.
 */
package app.camera.action

import java.util.TimerTask
import kotlin.jvm.internal.Ref

class CountupTask(val owner: CountupTimer, val counter: Ref.IntRef) : TimerTask() {

    override fun run() {
        owner.onTick(++counter.element)
    }

}
