/*
 * Tells what caused a playback event: a tap, or the end of playback.
 */
package app.guide.preview

enum class PlaybackTrigger {
    Tap,
    PlaybackEnded
}
