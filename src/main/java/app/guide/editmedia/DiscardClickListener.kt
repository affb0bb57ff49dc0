/*
 * Asks the user to confirm discarding the media on the edit screen. Confirming clears the media's
 * uri in the view model, and no action is given for cancel.
 */
package app.guide.editmedia

import android.view.View
import app.dialog.GenericDialog
import com.valrivel.android.R

class DiscardClickListener(private val fragment: EditMediaFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The copy keeps the media's other fields and only sets uri to null; if there is no
        // current media, null is stored.
        GenericDialog.create(
            title = R.string.discard_media_dialog_title,
            description = R.string.discard_media_dialog_description,
            primaryButtonTitle = R.string.discard,
            primaryButtonAction = {
                val media = fragment.viewModel.currentMedia.value
                fragment.viewModel.currentMedia.value = media?.copy(uri = null)
                it.dismiss()
            },
            secondaryButtonTitle = R.string.cancel
        ).show(fragment.parentFragmentManager, "dialog")
    }
}
