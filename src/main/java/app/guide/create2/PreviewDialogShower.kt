package app.guide.create2

import app.ui.progress.ProgressDialogFragment
import com.valrivel.android.R
import v2.a.j2.n

/**
 *  Shows the preview progress dialog.
 */
class PreviewDialogShower(
    val thisRef: MediaFlowObserver,
    val scope: n
) : () -> Unit {
    override fun invoke() {
        val dialog = thisRef.fragment
        // Assigned before show so the cancel action can reach it.
        dialog.loadingDialog = ProgressDialogFragment.createWithDefaults(
            dialog.getString(R.string.preparing_your_preview_please_wait),
            dialog.getString(R.string.empty),
            cancelClick = CancelJobAction(this)
        )
        dialog.loadingDialog?.show(dialog.parentFragmentManager, "dialog")
    }
}
