/*
 * Takes a draft's guide id and shows a confirmation dialog whose delete button runs
 * GuideDeleteAction for that id.
 */
package app.home.drafts

import app.dialog.GenericDialog
import com.valrivel.android.R

class DeleteDraftDialogLambda(private val fragment: ValrivelSectionFragment) : (Long) -> Unit {
    override fun invoke(guideId: Long) {
        // Shown through childFragmentManager, so the dialog belongs to the fragment rather than
        // its activity.
        GenericDialog.GenericDialogFactory.create(
            R.string.delete_draft,
            R.string.are_you_sure_delete_draft,
            R.string.delete,
            GuideDeleteAction(fragment, guideId),
            R.string.cancel,
            null,
            null,
            null,
            224,
        ).show(fragment.childFragmentManager, "dialog")
    }
}
