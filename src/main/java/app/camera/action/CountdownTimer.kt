/*
 * Holds the tick callback that CountdownTask calls, plus the active Timer.
 */
package app.camera.action

import java.util.Timer

class CountdownTimer(val onTick: (Int) -> Unit) {

    var timer: Timer? = null

}
