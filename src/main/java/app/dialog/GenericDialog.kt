/*
 * Builds a dialog fragment from string resource ids kept in its arguments Bundle. create stores
 * the ids there. onCreateDialog inflates the layout and fills the title, the description and up to
 * two buttons from those ids. A button click runs the matching stored action and then dismisses.
 * The actions and the dismiss callback live only in the constructor fields, not in the arguments,
 * so an instance built through the no-argument constructor gets the no-op objects and no secondary
 * action.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import app.util.ViewUtils
import com.valrivel.android.R

class GenericDialog(
    val primaryButtonAction: (GenericDialog) -> Unit,
    val secondaryAction: ((GenericDialog) -> Unit)?,
    private val onDismiss: () -> Unit
) : DialogFragment() {

    /**
     * Android recreates fragments through a public no-argument constructor. Such an instance keeps
     * its arguments Bundle but only has no-op callbacks.
     */
    constructor() : this(
        GenericDialogFactory.NoopPrimaryAction,
        null,
        GenericDialogFactory.NoopDismissAction
    )

    /**
     * Bundle.getInt yields 0 for a missing key, so an id that create left out reads as 0 here.
     * Null means the fragment has no arguments at all.
     */
    private val titleRes by lazy { arguments?.getInt("title") }
    private val descriptionRes by lazy { arguments?.getInt("description") }
    private val descriptionText by lazy { arguments?.getString("description_string") }
    private val primaryButtonRes by lazy { arguments?.getInt("primary_button_title") }
    private val secondaryButtonRes by lazy { arguments?.getInt("secondary_button_title") }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = ViewUtils.inflate(requireContext(), R.layout.dialog_generic)

        // Create dialog
        val dialog =
            AlertDialog.Builder(requireContext(), 0)
                .setView(root)
                .create()


        val window = dialog.window
        val paramWindow = WindowManager.LayoutParams()
        // Starting from the window's current attributes means only the width and gravity change.
        // The dialog then spans the full width, centered horizontally.
        paramWindow.copyFrom(window?.attributes)
        paramWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
        paramWindow.gravity = Gravity.CENTER_HORIZONTAL
        window?.attributes = paramWindow

        // Assign content
        if (titleRes == 0) {
            // Reached when create got title = null and so never stored the key.
            root.findViewById<TextView>(R.id.title)!!.visibility = View.GONE
        } else {
            root.findViewById<TextView>(R.id.title)!!.text = titleRes?.let {
                getString(it)
            }
        }

        // A non-zero description id wins over descriptionText. Because description defaults to the
        // generic error text, callers of create must pass description = null for their own text to
        // show.
        if (descriptionRes == 0) {
            if (descriptionText != null) {
                root.findViewById<TextView>(R.id.description)!!.text = descriptionText
            } else {
                root.findViewById<TextView>(R.id.description)!!.visibility = View.GONE
            }
        } else {
            root.findViewById<TextView>(R.id.description)!!.text = descriptionRes?.let {
                getString(it)
            }
        }
        // Bind buttons
        root.findViewById<AppCompatButton>(R.id.button_primary)!!.text = primaryButtonRes?.let {
            getString(it)
        }
        // Mode 0 makes the listener invoke primaryButtonAction with this dialog and then dismiss
        // it.
        root.findViewById<AppCompatButton>(R.id.button_primary)!!
            .setOnClickListener(ButtonClickListener(0, this))

        // Null (no arguments) and 0 (missing key) both count as no secondary button, so the button
        // is hidden.
        if (secondaryButtonRes == null || secondaryButtonRes == 0)
            root.findViewById<AppCompatButton>(R.id.button_secondary)!!.visibility = View.GONE
        else {
            root.findViewById<AppCompatButton>(R.id.button_secondary)!!.text = secondaryButtonRes?.let {
                getString(it)
            }
            root.findViewById<AppCompatButton>(R.id.button_secondary)!!
                .setOnClickListener(ButtonClickListener(1, this))
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The caller's callback runs after DialogFragment's own dismissal handling, whether a
        // button or some other path closed the dialog.
        onDismiss.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object GenericDialogFactory {

        object NoopPrimaryAction : (GenericDialog) -> Unit {
            override fun invoke(p1: GenericDialog) {
            }
        }

        object NoopDismissAction : () -> Unit {
            override fun invoke() {
            }
        }

        /**
         * The defaults give an error dialog with a single okay button. The secondary button
         * appears only when secondaryButtonTitle is given. Its action may still be null, which
         * leaves a button that only dismisses.
         */
        fun create(
            @StringRes title: Int? = R.string.generic_error_title,
            @StringRes description: Int? = R.string.generic_error_description,
            @StringRes primaryButtonTitle: Int = R.string.okay,
            primaryButtonAction: (GenericDialog) -> Unit = NoopPrimaryAction,
            @StringRes secondaryButtonTitle: Int? = null,
            secondaryButtonAction: ((GenericDialog) -> Unit)? = null,
            descriptionText: String? = null, // Alternative for R.string
            onDismiss: () -> Unit = NoopDismissAction
        ): GenericDialog {
            val args = Bundle()
            val dialog = GenericDialog(primaryButtonAction, secondaryButtonAction, onDismiss)

            title?.let {
                args.putInt("title", it)
            }

            description?.let {
                args.putInt("description", it)
            }

            descriptionText?.let {
                args.putString("description_string", it)
            }

            // The primary title is stored in every case, so the primary button always gets a text.
            args.putInt("primary_button_title", primaryButtonTitle)
            secondaryButtonTitle?.let {
                args.putInt("secondary_button_title", it)
            }

            dialog.arguments = args
            return dialog
        }
    }
}
