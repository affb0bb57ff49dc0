/*
 * Shows a confirm dialog, tagged dialog, in the fragment's child manager before the recording is
 * deleted. The delete button runs ConfirmDeleteHandler; the cancel button is given no action.
 */
package app.playback

import android.view.View
import app.dialog.GenericDialog
import com.valrivel.android.R

class DeleteClickHandler(
    private val fragment: VoiceOverFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        GenericDialog.create(
            title = R.string.voice_over_delete_audio_title,
            description = R.string.voice_over_delete_audio_description,
            primaryButtonTitle = R.string.delete,
            primaryButtonAction = ConfirmDeleteHandler(fragment),
            secondaryButtonTitle = R.string.cancel
        ).show(fragment.childFragmentManager, "dialog")
    }
}
