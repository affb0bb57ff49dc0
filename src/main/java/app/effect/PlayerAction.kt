/*
 * Player commands: play, pause, or a seek carrying time, handle index and flag.
 */
package app.effect

sealed class PlayerAction {
    object Play : PlayerAction()
    object Pause : PlayerAction()
    data class Seek(val seekMs: Long, val handleIndex: Int, val rangeHasMaxDuration: Boolean) :
        PlayerAction()
}
