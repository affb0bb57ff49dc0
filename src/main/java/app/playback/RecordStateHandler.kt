/*
 * Applies each recorder state to the voice-over screen. The record button mirrors every state, and
 * the title is visible only for NONE and IDLE. IDLE returns to record mode and clears hasValues.
 * RECORDING locks close and apply. STOPPED switches to playback of the recorded file.
 */
package app.playback

import android.view.View
import kotlinx.android.synthetic.main.fragment_voice_over.*

class RecordStateHandler(private val fragment: VoiceOverFragment) : (RecordState) -> Unit {

    override fun invoke(state: RecordState) {
        val fragment = fragment
        fragment.recordButton.setState(state)

        when (state) {
            RecordState.NONE,
            RecordState.IDLE -> {
                fragment.recordTitle.visibility = View.VISIBLE
            }
            RecordState.RECORDING,
            RecordState.STOPPED -> {
                fragment.recordTitle.visibility = View.INVISIBLE
            }
        }

        when (state) {
            RecordState.IDLE -> {
                fragment.setPlaybackMode(playback = false)
                fragment.setActionButtonsEnabled(true)
                fragment.viewModel.hasValues = false
            }
            RecordState.RECORDING -> {
                fragment.setActionButtonsEnabled(false)
            }
            RecordState.STOPPED -> {
                val viewModel = fragment.viewModel
                // recordedFile may be null here, and it is posted as it is, with a false flag.
                val file = fragment.recordedFile
                // Once hasValues is set, a back press asks before discarding (see confirmDiscard).
                viewModel.hasValues = true
                viewModel.recordedAudio.value = Pair(file, false)
                fragment.setPlaybackMode(playback = true)
                // Playback starts as soon as recording stops.
                fragment.viewModel.updatePlaybackState(PlaybackState.PLAYING)
                fragment.setActionButtonsEnabled(true)
            }
            else -> {
                // NONE only re-enables close and apply.
                fragment.setActionButtonsEnabled(true)
            }
        }
    }
}
