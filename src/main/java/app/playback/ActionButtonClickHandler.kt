/*
 * Turns a record-button click into a recording command. If the current record state is IDLE or
 * NONE, it posts StartRecordingEvent to the view model's playbackEvent. If the state is RECORDING,
 * it posts StopRecordingEvent.
 */
package app.playback

import android.view.View

class ActionButtonClickHandler(private val fragment: VoiceOverFragment) : (View) -> Unit {

    override fun invoke(t: View) {
        val viewModel = fragment.viewModel
        val recordState = viewModel.currentRecordState.value

        // When the state is STOPPED or null, the handler posts nothing, so the click is ignored.
        when (recordState) {
            RecordState.IDLE,
            RecordState.NONE -> {
                viewModel.playbackEvent.value = VoiceOverEvent.StartRecordingEvent
            }
            RecordState.RECORDING -> {
                viewModel.playbackEvent.value = VoiceOverEvent.StopRecordingEvent
            }
            else -> {
            }
        }
    }
}
