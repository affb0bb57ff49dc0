/*
 * Player lifecycle states; drawing is allowed only while playing or seeking.
 */
package app.preview.model

enum class PlaybackState {
    IDLE,
    SETUP,
    SEEK,
    PLAY,
    PAUSE,
    RELEASE;

    fun canDraw() = (this == PLAY || this == SEEK)
}
