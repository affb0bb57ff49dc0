package app.guide.create2

import android.os.Bundle
import app.guide.model.GuideSection
import app.ui.progress.PublishProgressDialog

internal class ShowDialogAction(val cgf: CreateGuideFragment) : () -> (Unit) {
    override fun invoke() {
        val vm = cgf.getViewModel() as GuideCreateViewModel
        // Returns early, with no dialog created or shown, when the draft has no row id.
        val did = vm.guide?.selreDex?.rowId ?: return
        cgf.loadingDialog = PublishProgressDialog(
            DialogConfirmHandler(this),
            cgf::showMediaFailureSnackbar,
            vm::cancelProcessing
        ).apply {
            arguments = Bundle().apply {
                putLong("EXTRA_ID", did)
                // True whenever a published guide id exists, even an empty one.
                putBoolean(
                    "EXTRA_DATA",
                    vm.publishedGuideId != null
                )
                putString("EXTRA_OUTPUT_PARENT_DIR", vm.title)
            }
        }
        cgf.loadingDialog?.show(
            cgf.childFragmentManager,
            "dialog"
        )
    }
}
