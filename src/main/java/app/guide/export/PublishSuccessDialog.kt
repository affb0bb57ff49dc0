/*
 * Full-window success dialog shown after publishing. It can be cancelled with the back action, by
 * touching outside, or by tapping anywhere on its content view. The window behind it is heavily
 * dimmed.
 */
package app.guide.export

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.util.inflate
import app.util.onClick
import com.valrivel.android.R

class PublishSuccessDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = inflate(requireContext(), R.layout.dialog_publish_success)
        val dialog = AlertDialog.Builder(requireContext(), 0)
            .setView(view)
            .setCancelable(true)
            .create()
        // Touching outside the content also cancels, alongside the cancelable flag set on the
        // builder.
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val params = WindowManager.LayoutParams().apply {
            copyFrom(window?.attributes)
            width = -1
            height = -1
            gravity = 17
        }
        window?.attributes = params
        window?.requestFeature(1)
        window?.setDimAmount(0.9f)
        window?.setBackgroundDrawable(ColorDrawable(0))
        // The listener sits on the root view, so a tap anywhere on the content closes the dialog.
        view.onClick { dialog.cancel() }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
