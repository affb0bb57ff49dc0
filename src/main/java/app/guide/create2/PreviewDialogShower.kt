/*
 * When invoked, builds a progress dialog with the preview-wait message and an empty second string,
 * stores it as the observer fragment's loadingDialog and shows it under the tag "dialog";
 * cancelling runs CancelJobAction with this shower.
 */
package app.guide.create2

import app.ui.progress.ProgressDialogFragment
import com.valrivel.android.R
import app.media.processing.ProcessingState
import kotlinx.coroutines.channels.ReceiveChannel

/**
 *  Shows the preview progress dialog.
 */
class PreviewDialogShower(
    val observer: MediaFlowObserver,
    val processorFlow: ReceiveChannel<ProcessingState>
) : () -> Unit {
    override fun invoke() {
        val fragment = observer.fragment
        fragment.loadingDialog = ProgressDialogFragment.createWithDefaults(
            fragment.getString(R.string.preparing_your_preview_please_wait),
            fragment.getString(R.string.empty),
            cancelCallback = CancelJobAction(this)
        )
        fragment.loadingDialog?.show(fragment.parentFragmentManager, "dialog")
    }
}
