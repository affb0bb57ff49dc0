package app.camera.action

import java.util.Timer

class CountupTimer(val onTick: (Int) -> Unit) {

    var timer: Timer? = null

    fun stop() {
        // Signalize stop using negative tick and cancel timer
        onTick(-1)
        timer?.cancel()
        // Cleared so a repeated stop only emits -1 and cancels nothing.
        timer = null
    }

}
