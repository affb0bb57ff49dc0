/*
 * Shows a confirmation dialog whose title, description and button labels come from the fragment
 * arguments, and runs caller-supplied callbacks on its buttons. onCreateDialog inflates the
 * layout, builds an AlertDialog stretched to full width, then fills or hides each view depending
 * on which arguments are present. Each button runs its action with the dialog itself, then
 * dismisses it, and a dismissal from a button or otherwise ends in the onDismiss callback. Because
 * the actions live only in the constructor, a dialog rebuilt by the fragment manager keeps its
 * texts but its buttons only close it.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogDangerConfirmBinding
import app.util.setOnSafeClickListener

class DangerConfirmDialog(
  val primaryButtonAction: Function1<DangerConfirmDialog, Unit>,
  val secondaryButtonAction: Function1<DangerConfirmDialog, Unit>?,
  val onDismiss: Function0<Unit>
) : DialogFragment() {
  // The fragment manager recreates the dialog with this; its texts come back from the arguments,
  // the actions do nothing.
  constructor() : this({}, null, {})

  /**
   * Bundle.getInt returns 0 for a missing key, so 0 means "not given"; the value is null only when
   * there are no arguments at all.
   */
  private val titleRes: Int? by lazy { arguments?.getInt("title") }
  private val descriptionRes: Int? by lazy { arguments?.getInt("description") }
  private val descriptionText: String? by lazy { arguments?.getString("description_string") }
  private val primaryButtonTitleRes: Int? by lazy { arguments?.getInt("primary_button_title") }
  val secondaryButtonTitleRes: Int? by lazy { arguments?.getInt("secondary_button_title") }

  lateinit var binding: DialogDangerConfirmBinding

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    binding = DialogDangerConfirmBinding.inflate(layoutInflater)

    val builder = AlertDialog.Builder(requireContext())
    builder.setView(binding.root)

    val dialog = builder.create()
    // Copies the current window attributes so only the width and horizontal centring change.
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    layoutParams.copyFrom(window?.attributes)
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
    window?.attributes = layoutParams

    if (titleRes != 0) {
      binding.title.text = titleRes?.let { getString(it) }
    } else {
      binding.title.visibility = View.GONE
    }

    // A resource id takes precedence over the plain string; with neither, the description is
    // hidden.
    if (descriptionRes != 0) {
      binding.description.text = descriptionRes?.let { getString(it) }
    } else if (descriptionText != null) {
      binding.description.text = descriptionText
    } else {
      binding.description.visibility = View.GONE
    }

    binding.buttonConfirm.text = primaryButtonTitleRes?.let { getString(it) }
    binding.buttonConfirm.setOnSafeClickListener {
      primaryButtonAction(this)
      dismiss()
    }
    // The cancel button is only shown when a non-zero title resource was passed
    binding.buttonCancel.let { cancelButton ->
      if (secondaryButtonTitleRes != null && secondaryButtonTitleRes != 0) {
        cancelButton.text = secondaryButtonTitleRes?.let { getString(it) }
        cancelButton.setOnSafeClickListener {
          secondaryButtonAction?.invoke(this)
          dismiss()
        }
      } else {
        cancelButton.visibility = View.GONE
      }
    }
    return dialog
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    this.onDismiss.invoke()
  }

  companion object
}
