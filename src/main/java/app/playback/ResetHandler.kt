/*
 * Deletes the recorded file, then dismisses the fragment with true.
 */
package app.playback

import app.dialog.GenericDialog

class ResetHandler(
    private val fragment: VoiceOverFragment
) : (GenericDialog) -> Unit {
    override fun invoke(dialog: GenericDialog) {
        val voGuide = fragment
        voGuide.fileManager.deleteQuietly(voGuide.recordedFile)
        voGuide.dismissFragment(true)
    }
}
