package app.guide.create2

import app.ui.progress.ProgressDialogFragment
import com.valrivel.android.R
import app.media.processing.ProcessingState
import kotlinx.coroutines.channels.ReceiveChannel

/**
 *  Shows the preview progress dialog.
 */
class PreviewDialogShower(
    val thisRef: MediaFlowObserver,
    val scope: ReceiveChannel<ProcessingState>
) : () -> Unit {
    override fun invoke() {
        val dialog = thisRef.fragment
        // Assigned before show so the cancel action can reach it.
        dialog.loadingDialog = ProgressDialogFragment.createWithDefaults(
            dialog.getString(R.string.preparing_your_preview_please_wait),
            dialog.getString(R.string.empty),
            cancelCallback = CancelJobAction(this)
        )
        dialog.loadingDialog?.show(dialog.parentFragmentManager, "dialog")
    }
}
