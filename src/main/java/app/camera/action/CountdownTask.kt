package app.camera.action

import java.util.TimerTask
import kotlin.jvm.internal.Ref

class CountdownTask(
    val owner: CountdownTimer, 
    val counter: Ref.IntRef
) : TimerTask() {

    override fun run() {
        // Once the counter drops below zero, cancel the timer
        if (--counter.element < 0) cancel()
        // This still runs after cancel, so the last tick delivered is -1.
        owner.onTick(counter.element)
    }

}
