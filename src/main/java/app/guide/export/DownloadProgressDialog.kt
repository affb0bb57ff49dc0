/*
 * Full-window dialog fragment that shows download progress with a bar, a percentage label and a
 * cancel button. The cancel button cancels the dialog, which routes through onCancel to the
 * optional cancelAction. Progress arrives from outside through updateProgress, which looks its
 * views up in the live dialog each time.
 */
package app.guide.export

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.util.inflate
import app.util.onClick
import com.valrivel.android.R

class DownloadProgressDialog(
    private val cancelAction: (() -> Unit)? = null
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = inflate(requireContext(), R.layout.dialog_download_progress)
        val builder = AlertDialog.Builder(requireContext(), 0).setView(view)
        val dlg = builder.create()
        val window = dlg.window
        // The window's current attributes are copied first, so only size and gravity change when
        // they are written back.
        val params = WindowManager.LayoutParams().apply {
            copyFrom(window?.attributes)
            width = -1
            height = -1
            gravity = 17
        }
        window?.attributes = params
        window?.requestFeature(1)
        window?.setBackgroundDrawable(ColorDrawable(0))
        // dlg.cancel() rather than dismiss, so the fragment's onCancel runs and the cancel action
        // fires.
        view.findViewById<TextView>(R.id.cancel).onClick { dlg.cancel() }
        return dlg
    }

    fun updateProgress(progress: Int) {
        // Both lookups go through the nullable dialog, so calls before creation or after dismissal
        // are ignored. A value of 42 sets the bar to 42 and the label to "42%".
        dialog?.findViewById<ProgressBar>(R.id.progress)?.progress = progress
        (dialog?.findViewById<TextView>(R.id.percentage))?.text = "$progress%"
    }

    /**
     * Runs for the cancel button and for any other cancel of the dialog; a null cancelAction makes
     * this a no-op.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelAction?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
