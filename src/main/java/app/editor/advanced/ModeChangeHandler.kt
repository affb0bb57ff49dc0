/*
 * Mirrors playback state onto the current page: pause pauses it, while play enables voice-over
 * before starting playback. Other states change nothing.
 */
package app.editor.advanced

import app.playback.PlaybackState

class ModeChangeHandler(private val fragment: AdvancedModeFragment) : Function1<PlaybackState, Unit> {
    override fun invoke(it:PlaybackState):Unit{
        when(it){
            PlaybackState.PAUSED -> {
                fragment.requireAdapter().pausePreview(fragment.binding.viewPager.currentItem)
            }
            PlaybackState.PLAYING -> {
                fragment.requireAdapter().setVoiceOverEnabled(fragment.binding.viewPager.currentItem, true)
                fragment.requireAdapter().playPreview(fragment.binding.viewPager.currentItem)
            }
            else -> {}
        }
    }
}
