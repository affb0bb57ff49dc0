/*
 * Shows a dialog with one text field for a web link, set up from string resource arguments, and
 * hands the trimmed text to a caller action. onCreateDialog builds the view binding from the
 * inflated layout and sizes the window. It then wires text changes, the paste button and both
 * buttons. Later lifecycle calls reuse that binding, so onCreateDialog must run first. The primary
 * button stays enabled only while the text is blank or matches Patterns.WEB_URL, and any dismissal
 * runs dismissAction.
 */
package app.linkinput

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import app.ui.binding.DialogLinkInputBinding
import app.util.fadeIn
import app.util.fadeOut
import app.util.moveCursorToEnd
import app.util.postAction
import app.util.runDelayed
import app.util.withArguments
import com.valrivel.android.R

class LinkInputDialog(
        private val primaryButtonAction: (dialog: LinkInputDialog, data: String?) -> Unit,
        private val dismissAction: () -> Unit
) : ClipboardPasteFragment() {

    // The fragment manager recreates the dialog with this; its texts come back from the arguments,
    // the two actions do nothing.
    constructor() : this({ _, _ -> }, {})

    /**
     * Assigned in onCreateDialog; onActivityCreated and onResume read it and throw an
     * uninitialized-property error if that has not happened.
     */
    private lateinit var vb: DialogLinkInputBinding

    /**
     * Read once, on first access; null only when the fragment has no arguments, while a missing
     * key reads as 0.
     */
    private val titleResArg = lazy { arguments?.getInt(ARG_TITLE) }
    private val descriptionResArg = lazy {  arguments?.getInt(ARG_DESCRIPTION) }
    private val confirmTextResArg = lazy { arguments?.getInt(ARG_CONFIRM_TEXT) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(
                R.layout.dialog_link_input,
                null,
                false
        )
        // Every view of the layout is required; a missing one fails with its resource name.
        fun missingView(id: Int) = NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
        )
        val buttonPrimary = view.findViewById<AppCompatButton>(R.id.button_primary)
                ?: throw missingView(R.id.button_primary)
        val buttonSecondary = view.findViewById<AppCompatButton>(R.id.button_secondary)
                ?: throw missingView(R.id.button_secondary)
        val description = view.findViewById<AppCompatTextView>(R.id.description)
                ?: throw missingView(R.id.description)
        val input = view.findViewById<AppCompatEditText>(R.id.input)
                ?: throw missingView(R.id.input)
        val pasteButton = view.findViewById<AppCompatButton>(R.id.pasteButton)
                ?: throw missingView(R.id.pasteButton)
        val title = view.findViewById<AppCompatTextView>(R.id.title)
                ?: throw missingView(R.id.title)
        vb = DialogLinkInputBinding(
                view as ConstraintLayout,
                buttonPrimary,
                buttonSecondary,
                description,
                input,
                pasteButton,
                title
        )

        val dialog = AlertDialog.Builder(requireContext(), 0)
                .setView(vb.root)
                .create()
        // Copies the current attributes and changes only width and gravity, so the dialog fills
        // the screen width and stays horizontally centred; with a null window nothing is applied.
        val window = dialog.window
        val params = WindowManager.LayoutParams()
        params.copyFrom(window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.CENTER_HORIZONTAL
        window?.attributes = params

        // Prefilled text sets the button by the same blank-or-link rule, e.g. "example.com"
        // enables it and "not a link" disables it; the paste button is hidden here.
        getDataArgument()?.let {
            vb.input.setText(it)
            vb.input.setSelection(it.length)
            vb.buttonPrimary.isEnabled = Patterns.WEB_URL.matcher(it).matches() || it.isBlank()
            vb.pasteButton.visibility = View.GONE
        }

        bindPasteButton(vb.pasteButton, vb.input)
        // Runs after every edit: the paste button fades in only while the field is blank and
        // hasClipText is true, otherwise it fades out.
        vb.input.doAfterTextChanged {
            if (it.isNullOrBlank() && hasClipText) {
                vb.pasteButton.fadeIn(200L)
            } else {
                vb.pasteButton.fadeOut(200L)
            }
            val isUrlPattern = Patterns.WEB_URL.matcher(it?.toString() ?: "").matches()
            vb.buttonPrimary.isEnabled = isUrlPattern || it.isNullOrBlank()
        }

        // Trimming comes first, so input of only spaces reaches primaryButtonAction as null;
        // dismiss then also fires dismissAction through onDismiss.
        vb.buttonPrimary.setOnClickListener {
            val input = vb.input.text.toString().trim()
            val data = input.takeIf(String::isNotBlank)
            primaryButtonAction(this, data)
            dismiss()
        }

        vb.buttonSecondary.setOnClickListener {
            dismiss()
        }

        // Texts are set from the argument resource IDs after the listeners are attached.
        titleResArg.value?.let(vb.title::setText)
        descriptionResArg.value?.let(vb.description::setText)
        confirmTextResArg.value?.let(vb.buttonPrimary::setText)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Moves the cursor to the end 50 ms later, after any prefilled text has been set in
        // onCreateDialog.
        vb.input.runDelayed(50L) {
            it.moveCursorToEnd()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's action runs before the base class handles the dismissal.
        dismissAction()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // updatePasteButton is applied to the paste button on every resume, not only the first.
        vb.pasteButton.postAction {
            updatePasteButton(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_DATA = "data1"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_TITLE = "title"
        private const val ARG_CONFIRM_TEXT = "confirm_text"

        /**
         * The data key is written only for non-null data, while the three resource IDs are always
         * stored; the two actions live only in this instance, not in the arguments.
         */
        fun newInstance(
                data: String?,
                @StringRes title: Int,
                @StringRes description: Int,
                @StringRes confirmText: Int,
                primaryButtonAction: (dialog: LinkInputDialog, data: String?) -> Unit,
                dismissAction: () -> Unit
        ) = LinkInputDialog(primaryButtonAction, dismissAction).also {
            it.withArguments {
                if (data != null) {
                    putString(ARG_DATA, data)
                }
                putInt(ARG_DESCRIPTION, description)
                putInt(ARG_TITLE, title)
                putInt(ARG_CONFIRM_TEXT, confirmText)
            }
        }
    }
}
