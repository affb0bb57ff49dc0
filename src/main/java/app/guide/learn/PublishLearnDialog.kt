/*
 * Shows a cancellable dialog built from the publish learn layout, made full width and centred
 * horizontally. Its learn button passes the dialog itself to learnAction.
 */
package app.guide.learn

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import app.util.inflateView
import app.util.throttledClick
import com.valrivel.android.R

class PublishLearnDialog(
    private val learnAction: (PublishLearnDialog) -> Unit
) : DialogFragment() {

    // region dialog life-cycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view = requireContext().inflateView(R.layout.dialog_learn_publish)
        // Unlike LearnDialog, the builder leaves this dialog cancellable, and there is no cancel
        // callback.
        val dialog = AlertDialog
            .Builder(requireContext(), 0)
            .setView(view)
            .setCancelable(true)
            .create()

        val window = dialog.window
        // The current window attributes are copied first, so only width and gravity change.
        val layoutParams = WindowManager.LayoutParams().apply {
            copyFrom(window?.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER_HORIZONTAL
        }
        window?.attributes = layoutParams

        view.findViewById<AppCompatButton>(R.id.learnButton).throttledClick { learnAction(this) }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion
}
