/*
 * A start request asks for storage permission and hands the outcome to RecordPermissionRequest. A
 * stop request stops the view model's recorder and clears hasAudio.
 */
package app.playback

import unnamed.RecordPermissionAction

class PlaybackEventHandler(
    private val fragment: VoiceOverFragment
) : (VoiceOverEvent) -> Unit {
    override fun invoke(event: VoiceOverEvent) {
        when (event) {
            // Writing needs storage permission first; the callback receives two
            // RecordPermissionAction instances, built with 0 and 1.
            VoiceOverEvent.StartRecordingEvent -> fragment.requestPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                RecordPermissionRequest(fragment, RecordPermissionAction(0, fragment), RecordPermissionAction(1, fragment))
            )
            // hasAudio is cleared here as well as when the recording is deleted.
            VoiceOverEvent.StopRecordingEvent -> {
                val vm = fragment.viewModel
                vm.recorder.stop()
                vm.hasAudio = false
            }
        }
    }
}
