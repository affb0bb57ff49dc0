/*
 * Shows a dialog where the user enters a product link and picks a PurchaseMode, then passes both
 * to the primary callback. newInstance stores the link, mode and allowEmpty flag in the arguments,
 * and onCreateDialog builds the view from them. A text watcher keeps the primary button enabled
 * only for a web URL, or for blank input when allowEmpty is true. Every dismissal, including the
 * one after a save, runs secondaryButtonAction from onDismiss, so a save calls the primary
 * callback first and the secondary one after it.
 */
package app.guide.products

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import app.linkinput.ClipboardPasteFragment
import app.util.fadeIn
import app.util.fadeOut
import app.util.runDelayed
import com.valrivel.android.R
import com.valrivel.android.databinding.DialogProductLinkInputBinding
import app.guide.model2.PurchaseMode

class ProductLinkDialog(
  private val primaryButtonAction: (ProductLinkDialog, String?, PurchaseMode) -> Unit,
  private val secondaryButtonAction: () -> Unit,
) : ClipboardPasteFragment(), AdapterView.OnItemSelectedListener {

  // The fragment manager recreates the dialog with this; the link, verb and allowEmpty come back
  // from the arguments, the actions do nothing.
  constructor() : this({ _, _, _ -> }, {})

  /**
   * Defaults to true when there are no arguments or the key is missing.
   */
  private val allowEmpty by lazy { arguments?.getBoolean("allow_empty", true) ?: true }

  /**
   * Null when no mode was passed or the stored value is not a PurchaseMode; the spinner then keeps
   * its default selection.
   */
  private val initialVerb by lazy {
    arguments?.getSerializable("data2") as? PurchaseMode
  }
  private lateinit var vb: DialogProductLinkInputBinding

  companion object {
    fun newInstance(
      link: String? = null,
      verb: PurchaseMode? = null,
      allowEmpty: Boolean = true,
      primaryButtonAction: (ProductLinkDialog, String?, PurchaseMode) -> Unit,
      secondaryButtonAction: () -> Unit,
    ): ProductLinkDialog {
      val dialog = ProductLinkDialog(
        primaryButtonAction = primaryButtonAction,
        secondaryButtonAction = secondaryButtonAction
      )
      // Keys are written only for non-null values, so a missing link or mode reads back as absent.
      val args = Bundle().apply {
        link?.let { data -> putString("data1", data) }
        verb?.let { data -> putSerializable("data2", data) }
        putBoolean("allow_empty", allowEmpty)
      }
      dialog.arguments = args
      return dialog
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_product_link_input, null, false)

    vb = DialogProductLinkInputBinding.bind(view)

    val alertDialog = AlertDialog.Builder(requireContext(), 0)
      .setView(view)
      .create()

    val window = alertDialog.window
    // Copies the window's current attributes first so that only width and gravity change.
    val params = WindowManager.LayoutParams().apply {
      copyFrom(window?.attributes)
      width = ViewGroup.LayoutParams.MATCH_PARENT
      gravity = Gravity.CENTER_HORIZONTAL
    }
    window?.attributes = params

    if (getDataArgument() != null) {
      vb.input.setText(getDataArgument())
      vb.pasteButton.visibility = View.GONE
      vb.buttonPrimary.isEnabled = Patterns.WEB_URL.matcher(getDataArgument()!!).matches() || (getDataArgument()!!.isBlank() && allowEmpty)
    }
    else {
      vb.buttonPrimary.isEnabled = allowEmpty
    }

    bindPasteButton(vb.pasteButton, vb.input)
    vb.input.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // The check is true when s is null or blank, so the paste button shows only for empty
        // input while the clipboard has text.
        if (s?.isBlank() != false && hasClipText) {
          vb.pasteButton.fadeIn(200L)
        }
        else {
          vb.pasteButton.fadeOut(200L)
        }
        val input = s?.toString() ?: ""
        vb.buttonPrimary.isEnabled = Patterns.WEB_URL.matcher(input).matches() || (input.isBlank() && allowEmpty)
      }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    })
    // Gives -1 when initialVerb is null, and then setSelection is skipped.
    val index = PurchaseMode.values().toList().indexOf(initialVerb)
    vb.spinner.apply {
      adapter = ProductVerbAdapter(requireContext(), R.layout.item_product_link_dialog_verb_collapsed, PurchaseMode.values().toList())
      onItemSelectedListener = this@ProductLinkDialog
      if(index != -1) { setSelection(index) }
    }
    // Index 0 selects the save branch of the listener, and index 1 selects the plain dismiss
    // branch.
    vb.buttonPrimary.setOnClickListener(PasteOrSaveClickListener(0, this@ProductLinkDialog))
    vb.buttonSecondary.setOnClickListener(PasteOrSaveClickListener(1, this@ProductLinkDialog))
    return alertDialog
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // vb is assigned in onCreateDialog, which runs before this, so the input can take focus and
    // the keyboard is asked to open.
    vb.input.requestFocus()
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
  }

  override fun onResume() {
    super.onResume()
    vb.pasteButton.runDelayed {
      updatePasteButton(it)
    }
  }

  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { }

  override fun onNothingSelected(parent: AdapterView<*>?) { }

  /**
   * Runs on every dismissal, whether it comes from either button or from cancelling the dialog.
   */
  override fun onDismiss(dialog: DialogInterface) {
    secondaryButtonAction()
    super.onDismiss(dialog)
  }

  class PasteOrSaveClickListener(
    private val index: Int,
    private val dialog: ProductLinkDialog
  ): View.OnClickListener {
    override fun onClick(v: View?) {
      when (index) {
        // A blank or whitespace-only input reaches the callback as null, because let also runs on
        // null. The spinner's selection is cast to PurchaseMode.
        0 -> {
          (dialog.vb.input.text.toString().trim().takeIf { !it.isBlank() }).let {
            // success
            dialog.primaryButtonAction(dialog, it, dialog.vb.spinner.selectedItem as PurchaseMode)
            // Dismissing triggers onDismiss, so secondaryButtonAction also runs after the primary
            // callback.
            dialog.dismiss()
          }
        }
        // The secondary callback is not called here directly; it runs through onDismiss.
        1 -> {
          dialog.dismiss()
        }
        else -> throw NullPointerException()
      }
    }
  }
}
