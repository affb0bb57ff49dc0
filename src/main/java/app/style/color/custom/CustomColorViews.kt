package app.style.color.custom

import app.ui.binding.MultiInputBinding

// fragment_custom_color's views under the names CustomColorFragment reads them by (its createBinding
// hands them to MultiInputBinding in this order).

val MultiInputBinding.backgroundField get() = editText

val MultiInputBinding.backgroundFieldContainer get() = inputLayout

val MultiInputBinding.cancelButton get() = label

val MultiInputBinding.doneButton get() = secondLabel

val MultiInputBinding.textField get() = secondEditText

val MultiInputBinding.textFieldContainer get() = secondInputLayout
