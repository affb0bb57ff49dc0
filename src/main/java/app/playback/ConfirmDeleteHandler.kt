/*
 * Deletes the recorded file and clears the fragment's reference to it. It then resets the view
 * model to no audio, idle playback and idle recording.
 */
package app.playback

import app.dialog.GenericDialog

class ConfirmDeleteHandler(
    private val fragment: VoiceOverFragment
) : (GenericDialog) -> Unit {
    override fun invoke(dialog: GenericDialog) {
        val voGuide = fragment
        voGuide.fileManager.deleteQuietly(voGuide.recordedFile)
        voGuide.recordedFile = null
        val vm = voGuide.viewModel
        vm.hasAudio = false
        vm.recordedAudio.value = Pair(null, false)
        vm.uiState.value = PlaybackState.IDLE
        vm.playerState.value = RecordState.IDLE
    }
}
