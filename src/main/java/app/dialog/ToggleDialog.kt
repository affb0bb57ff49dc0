/*
 * Shows a dialog with a single toggle and passes each change of it to toggleChanged. The start
 * value comes from the "default" argument, as BundleBooleanSetter writes it, and the primary
 * button only closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogProductsInExportsBinding

class ToggleDialog(val toggleChanged: Function1<Boolean, Unit>) : DialogFragment() {
  // The fragment manager recreates the dialog with this; toggleChanged then does nothing.
  constructor() : this({})

  private val defaultToggle: Boolean? by lazy { arguments?.getBoolean("default") }

  lateinit var binding: DialogProductsInExportsBinding

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    binding = DialogProductsInExportsBinding.inflate(layoutInflater)

    val builder = AlertDialog.Builder(requireContext())
    builder.setView(binding.root)

    val dialog = builder.create()
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    layoutParams.copyFrom(window?.attributes)
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
    window?.attributes = layoutParams

    binding.buttonPrimary.setOnClickListener { dismiss() }
    // Set before the listener is attached, so the preset value is not reported as a change;
    // without arguments the layout's own state stays.
    defaultToggle?.let { binding.toggle.isChecked = it }
    binding.toggle.setOnCheckedChangeListener { _, isOn -> toggleChanged(isOn) }

    return dialog
  }
}
