package app.core.extensions

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.text.Spannable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.util.toHexColorOrNull

/** The cursor's point inside this text view (x from its left, y from its top), or null before layout. */
fun EditText.getCursorPoint(): PointF? {
    val layout = layout ?: return null
    val offset = selectionStart.takeIf { it >= 0 } ?: return null
    val line = layout.getLineForOffset(offset)
    return PointF(
        layout.getPrimaryHorizontal(offset) + totalPaddingLeft - scrollX,
        (layout.getLineTop(line) + totalPaddingTop - scrollY).toFloat()
    )
}

/** The text between the span's ends, or null when the span is not in this text. */
fun EditText.getSpanText(span: Any): String? {
    val text = text ?: return null
    val start = text.getSpanStart(span)
    val end = text.getSpanEnd(span)
    return if (start in 0..end) text.subSequence(start, end).toString() else null
}

fun View.hideSoftwareKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

fun Spannable.isValidRange(start: Int, end: Int): Boolean = start in 0..end && end <= length

/** The colour of a hex string, with or without its '#'; null when it is none. */
fun String.parseHexColor(): Int? = toHexColorOrNull()?.let { android.graphics.Color.parseColor(it) }

fun View.animateTranslationY(from: Float, to: Float, duration: Long) {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, from, to).setDuration(duration).start()
}

fun animateAlpha(views: Array<View>, from: Float, to: Float, duration: Long) {
    for (view in views) ObjectAnimator.ofFloat(view, View.ALPHA, from, to).setDuration(duration).start()
}
