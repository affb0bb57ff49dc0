/*
 * Handles the discard action of the guide editor. Based on the fragment's guide mode, its advanced
 * flag and whether the user is pro, it either asks for confirmation first or closes the host
 * activity straight away.
 */
package app.guide.create2

import android.view.View
import app.dialog.GenericDialog
import app.guide.create.GuideMode
import com.valrivel.android.R

class DiscardClickHandler(val fragment: CreateGuideFragment) :
    Function1<View, Unit> {

    override fun invoke(view: View) {
        // Edit mode with showAdvancedArg true asks before finishing; the cancel button is given no
        // action here.
        if (fragment.getGuideType() == GuideMode.Edit && fragment.showAdvancedArg.value == true) {
            GenericDialog.GenericDialogFactory.create(
                R.string.discard_changes,
                R.string.are_you_sure_you_want,
                R.string.discard,
                {
                    fragment.activity?.finish()
                },
                R.string.cancel
            ).show(fragment.childFragmentManager, "dialog")
        } else {
            // Pro users get a draft dialog whose discard and keep buttons both finish the activity
            // and remove its task, while everyone else leaves at once.
            if (fragment.viewModel.isPro()) {
                GenericDialog.GenericDialogFactory.create(
                    R.string.discard_draft,
                    R.string.are_you_sure_you_want_emtpy_draft,
                    R.string.discard,
                    {
                        fragment.activity?.finishAndRemoveTask()
                    },
                    R.string.keep,
                    {
                        fragment.activity?.finishAndRemoveTask()
                    }
                )
                    .show(fragment.childFragmentManager, "dialog")
            } else {
                fragment.activity?.finish()
            }
        }
    }
}
