package app.style.color.custom

import android.text.Editable
import android.text.TextWatcher

/** Typing in the background field clears the error that an invalid colour left on it. */
class BackgroundTextWatcher(private val fragment: CustomColorFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        fragment.binding.backgroundFieldContainer.error = null
    }
}

/** Typing in the text field clears the error that an invalid colour left on it. */
class TextFieldTextWatcher(private val fragment: CustomColorFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        fragment.binding.textFieldContainer.error = null
    }
}
