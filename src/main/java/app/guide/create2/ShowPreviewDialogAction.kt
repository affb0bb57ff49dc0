/*
 * Shows a loading dialog with a preview title and a loading indicator. The dialog is kept in the
 * fragment's loadingDialog field so the cancel handler can release it and cancel the migration
 * job.
 */
package app.guide.create2

import com.valrivel.android.R
import app.ui.progress.ProgressDialogFragment

class ShowPreviewDialogAction(
    val owner: GuideCreateFragmentHolder,
) : Function0<Unit> {

    override operator fun invoke() {
        owner.fragment.run {
            // The cancel handler receives this action and reaches the same fragment through its
            // owner.
            loadingDialog = ProgressDialogFragment.Factory.createWithDefaults(
                title = getString(R.string.preparing_your_preview_please_wait),
                message = getString(R.string.empty),
                showLoadingIndicator = true,
                onCancel = CancelPreviewAction(this@ShowPreviewDialogAction),
            )
            loadingDialog?.show(parentFragmentManager, "dialog")
        }
    }
}
