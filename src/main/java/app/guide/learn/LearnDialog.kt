/*
 * Shows a non-cancellable dialog with a learn button and a cancel button, and loads its image from
 * the URL that LearnViewModel emits. The learn button hands the dialog itself to learnAction. The
 * cancel button runs onCancel, if set, and then cancels the dialog.
 */
package app.guide.learn

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.glide.ImageLoader
import app.util.loadImage
import app.util.inflateView
import app.util.observe
import app.util.throttledClick
import com.valrivel.android.R
import org.koin.android.ext.android.inject

class LearnDialog(
    private val learnAction: (LearnDialog) -> Unit,
    private val onCancel: (() -> Unit)?
) : DialogFragment() {

    private val viewModel: LearnViewModel by inject()
    private val imageLoader: ImageLoader by inject()

    // region dialog life-cycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view = requireContext().inflateView(R.layout.dialog_learn)
        val dialog = AlertDialog
            .Builder(requireContext(), 0)
            .setView(view)
            .setCancelable(false)
            .create()
        // The builder, touch-outside and fragment cancel flags are all off, so outside taps and
        // back presses leave the dialog open; the cancel button closes it through dialog.cancel().
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false

        val window = dialog.window
        // Starts from the window's current attributes, then makes the window full width and
        // centres it horizontally.
        val layoutParams = WindowManager.LayoutParams().apply {
            copyFrom(window?.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER_HORIZONTAL
        }
        view.findViewById<TextView>(R.id.cancel).throttledClick {
            onCancel?.invoke()
            dialog.cancel()
        }
        window?.attributes = layoutParams

        view.findViewById<TextView>(R.id.learnButton).throttledClick { learnAction(this) }


        // Each emitted URL is loaded into learnImage, but only if that view exists in the layout.
        observe(viewModel.thumbnailLiveData) { url ->
            view.findViewById<ImageView>(R.id.learnImage)?.let {
                imageLoader.loadImage(url, it)
            }
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion
}
