/*
 * newInstance keeps the title in the fragment arguments and the listener in a field.
 * onCreateDialog builds an AlertDialog around the inflated layout, setProgress writes into that
 * dialog's views, and onDismiss passes the dismissal on. Only the arguments survive a fragment
 * re-creation.
 */
package com.valrivel.feature.guide.upload

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.util.inflate
import app.util.onClick
import com.valrivel.android.R

/** A titled dialog with a bar for a download's progress (0-100); its cancel button dismisses it, which [dismissListener] hears. */
class DeterminateProgressDialog : DialogFragment() {
    /**
     * Set only by newInstance. It is not part of the arguments, so a re-created instance starts
     * with null.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments below throws if the fragment was made without newInstance. The cancel
        // button's dismiss() ends in onDismiss.
        val view = inflate(requireContext(), R.layout.dialog_download_progress)
        view.findViewById<TextView>(R.id.cancel).onClick { dismiss() }
        return AlertDialog.Builder(requireContext()).setTitle(requireArguments().getString(ARG_TITLE)).setView(view).create()
    }

    /**
     * Before the dialog exists, dialog is null and the value is dropped, not kept. setProgress(42)
     * sets the bar to 42 and the label to "42%".
     */
    fun setProgress(progress: Int) {
        dialog?.findViewById<ProgressBar>(R.id.progress)?.progress = progress
        dialog?.findViewById<TextView>(R.id.percentage)?.text = "$progress%"
    }

    /**
     * This runs for any dismissal, not just the cancel button. super comes before the listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    companion object {
        private const val ARG_TITLE = "title"

        fun newInstance(title: String, dismissListener: DialogInterface.OnDismissListener) = DeterminateProgressDialog().apply {
            arguments = bundleOf(ARG_TITLE to title)
            this.dismissListener = dismissListener
        }
    }
}
