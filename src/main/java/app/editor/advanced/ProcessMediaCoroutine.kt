/*
 * Consumes processing states from a channel and drives the fragment's loading UI until processing
 * ends. Progress updates the dialog when it is a ProgressDialogFragment. Success persists the
 * media in the background, resets previews and closes the dialog. Failure closes the dialog and
 * shows an indefinite error Snackbar. Both end states cancel the given scope.
 */
package app.editor.advanced

import androidx.lifecycle.viewModelScope
import app.guide.create.MediaPreviewAdapter
import app.guide.create2.GuideCreateViewModel
import app.media.processing.ProcessingState
import app.ui.progress.ProgressDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

suspend fun processMediaCoroutine(
    scope: CoroutineScope,
    channel: ReceiveChannel<ProcessingState>,
    parentFragment: FragmentHolder
) {
    // Iteration suspends until the next state and stops when the channel closes.
    for (state in channel) {
        when (state) {
            is ProcessingState.SingleVideoSuccess -> {
                // Persist the processed media in the background
                val viewModel = parentFragment.fragment.viewModel as GuideCreateViewModel
                // This runs in the view model's scope on the IO dispatcher rather than in scope,
                // so the cancel below is not aimed at it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.persistTemporaryMedia(state.processedMedia)
                }
                MediaPreviewAdapter.resetPreview(parentFragment.fragment.requireAdapter())
                parentFragment.fragment.dismissLoadingDialog()
                scope.cancel()
            }
            is ProcessingState.Failed -> {
                // Handle error
                parentFragment.fragment.dismissLoadingDialog()

                // An indefinite Snackbar stays until dismissed, here via its no-op dismiss action.
                val snackbar = Snackbar.make(
                    parentFragment.fragment.frameBinding!!.contentFrame, // View to anchor the Snackbar
                    R.string.generic_failed_to_process, // Message text
                    Snackbar.LENGTH_INDEFINITE // Duration
                )

                // Set action button
                snackbar.setAction(R.string.dismiss, NoOpClickListener)

                // Show the Snackbar
                snackbar.show()
                scope.cancel()
            }
            is ProcessingState.Progress -> {
                // Update progress
                (parentFragment.fragment.loadingDialog as? ProgressDialogFragment)?.updateProgress(
                    state.progress
                )
            }
            else -> {}
        }
    }
}
