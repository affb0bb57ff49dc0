package app.playback

import android.view.View
import app.dialog.GenericDialog
import com.valrivel.android.R

class DeleteClickHandler(
    private val fragment: VoiceOverFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        // Deleting happens only from the positive button via ConfirmDeleteHandler; the neutral
        // cancel button runs no handler here.
        GenericDialog.create(
            titleResId = R.string.voice_over_delete_audio_title,
            descriptionResId = R.string.voice_over_delete_audio_description,
            positiveBtnLabelResId = R.string.delete,
            onPositiveBtnClicked = ConfirmDeleteHandler(fragment),
            neutralBtnLabelResId = R.string.cancel
        ).show(fragment.childFragmentManager, "dialog")
    }
}
