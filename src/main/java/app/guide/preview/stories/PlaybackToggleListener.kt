/*
 * Reacts to the fragment's long-press event by pausing the render thread when the flag is true, or
 * resuming playback otherwise.
 */
package app.guide.preview.stories

import app.preview.model.PlaybackState

class PlaybackToggleListener(private val fragment: StoriesFragment) : Function1<Boolean, Unit> {
    override fun invoke(byLongPress: Boolean) {
        if (byLongPress) {
            fragment.renderer.renderThread?.playbackState = PlaybackState.PAUSE
        } else {
            fragment.renderer.play()
        }
    }
}
