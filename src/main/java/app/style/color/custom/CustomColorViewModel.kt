/*
 * Holds one-shot events for the custom colour form and helpers for hex codes without a leading
 * '#'. submitColors derives a text colour only when none was entered, then emits it on
 * colorUpdate.
 */
package app.style.color.custom

import android.graphics.Color
import app.base.SingleEventLiveData
import app.theme.base.BaseViewModel
import app.util.ViewUtils
import java.util.regex.Pattern

class CustomColorViewModel : BaseViewModel() {

    val backgroundReset = SingleEventLiveData<Unit>()
    val textReset = SingleEventLiveData<Unit>()
    val colorUpdate = SingleEventLiveData<String?>()
    val doneEvent = SingleEventLiveData<Unit>()

    // derives a text color from the background when no text color was entered
    fun submitColors(backgroundHex: String, textHex: String) {
        // A blank text field and a background of six hex digits are both required; otherwise
        // nothing is emitted.
        if (textHex.isBlank() && isValidHex(backgroundHex)) {
            val backgroundColor = Color.parseColor(withHash(backgroundHex))
            val adjustedColor = ViewUtils.withAlpha(backgroundColor)
            colorUpdate.setValue(stripHash(ViewUtils.colorToHex(adjustedColor)))
        }
    }

    fun stripHash(color: String?): String? = color?.replace("#", "")

    fun isValidHex(colorCode: String): Boolean {
        // matches() needs the whole string to be exactly six hex digits, so "#1A2B3C" or an
        // eight-digit value fails.
        val pattern = Pattern.compile("[A-Fa-f0-9]{6}")
        val matcher = pattern.matcher(colorCode)
        return matcher.matches()
    }

    fun withHash(code: String): String = "#$code"
}
