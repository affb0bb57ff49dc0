/*
 * Shows an error message in a dialog pinned to the bottom of the screen, with an okay button that
 * runs an optional callback and then closes the dialog. The message travels in the fragment
 * arguments, so a recreated dialog still shows it, but the callback is not kept.
 */
package app.guide.verify

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.util.ViewUtils
import com.valrivel.android.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class VerificationDialog(error: String, private val onClose: (() -> Unit)?) : DialogFragment() {
    // The fragment manager recreates the dialog with this; its error comes back from the
    // arguments, and onClose is then null.
    constructor() : this("", null)

    /**
     * Runs for both constructors and stores the error in the arguments, where onCreateDialog reads
     * it back.
     */
    init { arguments = Bundle().apply { putString("error", error) } }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View = ViewUtils.inflate(requireContext(), R.layout.fragment_guide_verification)
        // A theme id of 0 lets the builder use the context's default alert dialog theme.
        val dialog = AlertDialog.Builder(requireContext(), 0)
        dialog.setView(view)

        val alertDialog = dialog.create()
        val window = alertDialog.getWindow()
        // Starts from a copy of the window's current attributes, then sets full width and bottom
        // gravity before applying them.
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(if (window != null) window.attributes else null)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.gravity = Gravity.BOTTOM
        window?.attributes = wlp

        view.findViewById<TextView>(R.id.error).apply {
            text = requireArguments().getString("error")
        }

        view.findViewById<AppCompatButton>(R.id.okay).setOnClickListener {
            // onClose is optional and runs before the dialog is dismissed.
            onClose?.invoke()
            dismiss()
        }

        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
