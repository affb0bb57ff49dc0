/*
 * Dialog button action that ignores the dialog and asks the fragment's host activity to open the
 * app settings.
 */
package app.playback

import app.dialog.GenericDialog

class OpenSettingsAction(private val fragment: VoiceOverFragment) : (GenericDialog) -> Unit {

    override fun invoke(dlg: GenericDialog) {
        fragment.requireHostActivity()
            .openAppSettings()
    }
}
