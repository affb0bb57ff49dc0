package app.guide.preview

/**
 * The cause passed to onPlaybackEvent. The progress timer sends PlaybackEnded.
 */
internal enum class PlaybackTrigger {
    Tap,
    PlaybackEnded
}
