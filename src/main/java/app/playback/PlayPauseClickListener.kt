/*
 * On a tap, idle and paused go to playing and playing goes to paused. Any other state, or no state
 * yet, is ignored.
 */
package app.playback

import android.view.View

class PlayPauseClickListener(
    private val fragment: VoiceOverFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val vm = fragment.viewModel
        when (vm.uiStateLive.value) {
            PlaybackState.IDLE -> vm.setUiState(PlaybackState.PLAYING)
            PlaybackState.PLAYING -> vm.setUiState(PlaybackState.PAUSED)
            PlaybackState.PAUSED -> vm.setUiState(PlaybackState.PLAYING)
            else -> {}
        }
    }
}
