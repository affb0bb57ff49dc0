/*
 * Playback states of the voice-over player: idle, playing or paused.
 */
package app.playback

enum class PlaybackState {
    IDLE,
    PLAYING,
    PAUSED
}
