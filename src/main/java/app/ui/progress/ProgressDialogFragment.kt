/*
 * Shows a full-screen progress dialog whose title, message and flags are passed in the fragment
 * arguments. The Factory functions pack these into a Bundle, and the lazy properties read them
 * back on first use. onCreateDialog then builds the AlertDialog from the chosen layout. The
 * inflated view is kept in dialogView, so setSubtitle and updateProgress can change its text and
 * progress after creation. Every cancel of the dialog reaches cancelCallback through onCancel.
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
import androidx.fragment.app.DialogFragment
import app.util.ViewUtils
import com.valrivel.android.R

class ProgressDialogFragment(private val cancelCallback: (() -> Unit)? = null) :
	DialogFragment() {

	companion object Factory {
		fun newInstance(
			title: String, message: String,
			keepScreenOn: Boolean = false,
			indeterminate: Boolean = false,
			cancellable: Boolean = true,
			cancelCallback: (() -> Unit)? = null
		): ProgressDialogFragment {
			// The values go into arguments so the lazy properties can read them, while
			// cancelCallback goes to the constructor instead.
			val fragment = ProgressDialogFragment(cancelCallback)
			val args = Bundle()
			args.putString("title", title)
			args.putString("message", message)
			args.putBoolean("keep-screen-on", keepScreenOn)
			args.putBoolean("indeterminate", indeterminate)
			args.putBoolean("cancellable", cancellable)
			fragment.arguments = args
			return fragment
		}

		/** A determinate dialog that may be cancelled (when cancellable) through cancelCallback. */
		fun createWithDefaults(
			title: String, subTitle: String,
			cancellable: Boolean = true,
			cancelCallback: (() -> Unit)? = null
		) = newInstance(title, subTitle, cancellable = cancellable, cancelCallback = cancelCallback)

		/**
		 * Unlike createWithDefaults, this sets keepScreenOn. Both leave indeterminate false, so
		 * the determinate layout is used.
		 */
		fun create(title: String, subtitle: String, keepScreenOn: Boolean, onCancel: (() -> Unit)? = null) =
			newInstance(title, subtitle, keepScreenOn = keepScreenOn, cancelCallback = onCancel)
	}

	private val titleLazy by lazy {
		arguments?.getString("title")
	}
	private val messageLazy by lazy {
		arguments?.getString("message")
	}
	private val keepScreenOnLazy by lazy {
		arguments?.getBoolean("keep-screen-on") ?: false
	}
	private val indeterminateLazy by lazy {
		arguments?.getBoolean("indeterminate") ?: false
	}
	/**
	 * The true default applies only when arguments is null. Bundle.getBoolean returns false for a
	 * missing key.
	 */
	private val cancellableLazy by lazy {
		arguments?.getBoolean("cancellable") ?: true
	}

	private var dialogView: View? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val view = ViewUtils.inflate(
			requireContext(),
			if (indeterminateLazy) R.layout.dialog_indeterminate_progress else R.layout.dialog_determinate_progress
		)
		val dialog = AlertDialog.Builder(requireContext(), 0)
			.setView(view)
			.setCancelable(cancellableLazy)
			.create()

		dialog.setCanceledOnTouchOutside(cancellableLazy)
		val window = dialog.window
		val layoutParams = WindowManager.LayoutParams()
		// Starts from the window's current attributes, then stretches the window to fill the
		// screen with its content centred.
		layoutParams.copyFrom(window?.attributes)
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
		layoutParams.gravity = Gravity.CENTER
		window?.attributes = layoutParams
		window?.requestFeature(Window.FEATURE_NO_TITLE);
		window?.setDimAmount(0.8f);
		window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
		// Without a callback, the cancel button is hidden. With one, tapping it calls
		// dialog.cancel(), which leads to onCancel and then the callback.
		if (cancelCallback == null) {
			view.findViewById<TextView>(R.id.cancel)!!.visibility = View.GONE
		} else {
			view.findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
				dialog.cancel()
			}
		}

		view.findViewById<TextView>(R.id.title)!!.text =
			titleLazy
		view.findViewById<TextView>(R.id.subtitle)!!.text =
			messageLazy
		view.keepScreenOn = keepScreenOnLazy
		dialogView = view
		return dialog
	}

	/**
	 * Does nothing until onCreateDialog has set dialogView.
	 */
	fun setSubtitle(message: String) {
		dialogView?.findViewById<TextView>(R.id.subtitle)?.text = message
	}

	fun updateProgress(progress: Int) {
		// Updates only while the fragment is resumed, and calls at other times are dropped. For
		// example, progress 42 sets the bar to 42 and fills the text from percent_progress with
		// 42.
		if (isResumed) {
			dialogView?.findViewById<TextView>(R.id.progressText)?.text =
				getString(R.string.percent_progress, progress)

			dialogView?.findViewById<ProgressBar>(R.id.progress)?.progress =
				progress
		}
	}

	/**
	 * Runs for a back press or outside tap when the dialog is cancellable, as well as for the
	 * cancel button.
	 */
	override fun onCancel(dialog: DialogInterface) {
		cancelCallback?.invoke()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
