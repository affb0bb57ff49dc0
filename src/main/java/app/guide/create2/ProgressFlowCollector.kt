/*
 * Consumes processing states until processing finishes or fails. Idle releases the loading dialog
 * and opens the formats preview, Failed releases it and shows a snackbar naming the section, media
 * index and cause, and Running updates the progress dialog.
 */
package app.guide.create2

import app.guide.model.GuideSection
import app.media.processing.ProcessingState
import app.ui.progress.ProgressDialogFragment
import com.valrivel.feature.guide.formats.FormatsPreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel

suspend fun collectMediaProgress(coroutineScope: CoroutineScope, flowObserver: MediaFlowObserver, channel: ReceiveChannel<ProcessingState>) {
    // The loop ends only when the channel closes or the collecting scope is cancelled.
    for (state in channel) {
        val fragment = flowObserver.fragment
        when (state) {
            ProcessingState.Idle -> {
                CreateGuideFragment.releaseLoadingDialog(fragment)
                // The preview opens only if the guide and its row id are non-null.
                fragment.getViewModel().guide?.selreDex?.rowId?.let { rowId ->
                    FormatsPreviewActivity.start(fragment.requireContext(), rowId, flowObserver.viewModel.getTitle())
                }
                // Cancelling the scope stops the loop at its next receive.
                coroutineScope.cancel()
            }

            is ProcessingState.Failed -> {
                CreateGuideFragment.releaseLoadingDialog(fragment)
                val messageId = state.cause.causeStringRes
                // A null type gives a null section, and valueOf throws if the type names no
                // GuideSection constant.
                fragment.showMediaFailureSnackbar(state.type?.let { type -> GuideSection.valueOf(type) }, state.mediaIndex, fragment.getString(messageId))
                coroutineScope.cancel()
            }

            is ProcessingState.Running -> {
                (fragment.loadingDialog as? ProgressDialogFragment)?.let { loadingDialog ->
                    loadingDialog.updateProgress(state.progress)
                }
            }

            // A draft's run sends no single-video result.
            is ProcessingState.SingleVideoSuccess -> Unit
        }
    }
}
