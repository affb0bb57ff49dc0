/*
 * Shows a full-screen progress dialog for processing and uploading a guide, driven by the states
 * that the shared view model's media processor emits. After the activity is created, a coroutine
 * tied to the fragment's lifecycle walks those states. Running states move the bar and the percent
 * text. Idle fills the bar and hands control to the ready action. A failure either starts one more
 * upload and follows it, or reports through the failed action and closes the dialog.
 */
package app.ui.progress

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.guide.model.GuideSection
import app.media.processing.job
import app.media.processing.ProcessingState
import app.util.inflate
import com.valrivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class PublishProgressDialog(
  private val valrivelReadyAction: (PublishProgressDialog) -> Unit,
  private val failedAction: (GuideSection?, Int, String) -> Unit,
  private val cancelAction: (() -> Unit)?
): DialogFragment() {
  // The fragment manager recreates the dialog with this; its values come back from the arguments,
  // the ready and failed actions then do nothing and cancelAction is null.
  constructor() : this({}, { _, _, _ -> }, null)

  /**
   * These are read lazily from the arguments; a missing id or flag falls back to 0 or false.
   */
  private val extraId: Long by lazy { arguments?.getLong("EXTRA_ID") ?: 0L }
  private val extraData: Boolean by lazy { arguments?.getBoolean("EXTRA_DATA") ?: false }
  /**
   * This throws only when first read, and that happens only on the retry path, so a missing
   * directory shows up at the first failure rather than at creation.
   */
  private val outputParentDir: String by lazy { arguments?.getString("EXTRA_OUTPUT_PARENT_DIR") ?: error("Must specify an output parent dir for processed files.") }
  private val viewModel: PublishProgressViewModel by inject()
  private var dialogView: View? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context = requireContext()
    val view = inflate(context, R.layout.dialog_determinate_progress)
    val dialog = AlertDialog.Builder(requireContext(), 0)
        .setView(view)
        .setCancelable(true)
        .create()
    // The back press and the cancel button still cancel the dialog, but a tap outside it does not.
    dialog.setCanceledOnTouchOutside(false)
    val window = dialog.window
    val layoutParams = WindowManager.LayoutParams().also {
      it.copyFrom(window?.attributes)
      it.width = WindowManager.LayoutParams.MATCH_PARENT
      it.height = WindowManager.LayoutParams.MATCH_PARENT
      it.gravity = Gravity.CENTER
    }
    window?.attributes = layoutParams
    window?.requestFeature(Window.FEATURE_NO_TITLE)
    window?.setDimAmount(0.8f)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    view.findViewById<TextView>(R.id.cancel).setOnClickListener { dialog.cancel() }
    // The flag picks the title: true means updating and false means uploading.
    if (extraData) {
      view.findViewById<TextView>(R.id.title).setText(R.string.processing_and_updating)
    } else {
      view.findViewById<TextView>(R.id.title).setText(R.string.processing_and_uploading)
    }
    dialogView = view
    return dialog
  }

  /**
   * This keeps the cancel button's enabled state in step with cancelability; before the dialog
   * exists, the safe calls turn the button part into a no-op.
   */
  override fun setCancelable(cancelable: Boolean) {
    super.setCancelable(cancelable)
    (dialog as? AlertDialog)?.findViewById<TextView>(R.id.cancel)?.isEnabled = cancelable
  }

  private fun observeProgress() {
    // If the processor has no job, nothing is observed and the dialog stays in its initial state.
    viewModel.mediaProcessor.job?.run {
      lifecycleScope.launch {
        for (state in this@run) {
          // Once this coroutine is cancelled, the loop breaks instead of handling further states.
          if (isActive) {
            timber.log.Timber.d("Handling state $state")
            when (state) {
              ProcessingState.Idle -> {
                withContext(Dispatchers.Main) {
                  dialogView?.findViewById<ProgressBar>(R.id.progress)?.run { progress = 100 }
                  dialogView?.findViewById<TextView>(R.id.cancel)?.isVisible = false
                  valrivelReadyAction(this@PublishProgressDialog)
                }
                // This cancels the collecting coroutine, so no state after completion is handled.
                cancel()
              }
              is ProcessingState.Running -> withContext(Dispatchers.Main) {
                dialogView?.findViewById<TextView>(R.id.progressText)?.run { text = getString(R.string.percent_progress, state.progress) }
                dialogView?.findViewById<ProgressBar>(R.id.progress)?.run { progress = state.progress }
              }
              is ProcessingState.Failed -> {
                // With one retry allowed, the first failure retries and drops pendingRetries to 0;
                // a second failure falls through to the else branch.
                if (viewModel.canRetry()) {
                  // Start another upload attempt and follow its progress
                  viewModel.retryUpload(extraId, outputParentDir)
                  // This re-reads the job and starts another collector, while the current loop
                  // keeps running.
                  observeProgress()
                } else {
                  withContext(Dispatchers.Main) {
                    // A null type gives a null section; a non-null type must match a GuideSection
                    // name, or valueOf throws.
                    failedAction(state.type?.let { GuideSection.valueOf(it) }, state.mediaIndex, getString(state.cause.causeStringRes))
                    dismiss()
                  }
                  cancel()
                }
              }
              // A draft's run sends no single-video result (scheduleSingleVideoToProcess does).
              is ProcessingState.SingleVideoSuccess -> Unit
            }
          } else break
        }
      }
    }
  }

  /**
   * Starting here means onCreateDialog has already stored dialogView for the UI updates.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    observeProgress()
  }

  override fun onCancel(dialog: DialogInterface) {
    // On a recreated instance cancelAction is null, so cancelling only closes the dialog.
    cancelAction?.invoke()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object
}
