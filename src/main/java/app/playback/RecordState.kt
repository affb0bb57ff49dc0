/*
 * Recorder states; a click starts recording from NONE or IDLE and stops it from RECORDING.
 */
package app.playback

enum class RecordState {
    NONE,
    IDLE,
    RECORDING,
    STOPPED,
}
