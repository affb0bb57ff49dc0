/*
 * Builds and shows a publish progress dialog for the current draft, wiring confirm, media failure
 * and cancel callbacks to the fragment and view model. The dialog is stored in
 * fragment.loadingDialog before it is shown under the tag "dialog".
 */
package app.guide.create2

import android.os.Bundle
import app.guide.model.GuideSection
import app.ui.progress.PublishProgressDialog

internal class ShowDialogAction(val fragment: CreateGuideFragment) : () -> (Unit) {
    override fun invoke() {
        val vm = fragment.getViewModel()
        // Without a draft row id nothing is shown and loadingDialog keeps its old value.
        val draftId = vm.guide?.selreDex?.rowId ?: return
        fragment.loadingDialog = PublishProgressDialog(
            DialogConfirmHandler(this),
            fragment::showMediaFailureSnackbar,
            vm::cancelProcessing
        ).apply {
            arguments = Bundle().apply {
                putLong("EXTRA_ID", draftId)
                // True whenever a published guide id exists, even an empty one.
                putBoolean(
                    "EXTRA_DATA",
                    vm.publishedGuideId != null
                )
                putString("EXTRA_OUTPUT_PARENT_DIR", vm.title)
            }
        }
        fragment.loadingDialog?.show(
            fragment.childFragmentManager,
            "dialog"
        )
    }
}
