package app.onboarding.signup

import android.widget.TextView

/**
 * Shows a string resource; 0 clears the text.
 */
class TextViewTextBinder(private val textView: TextView) : (Int?) -> Unit {
  override fun invoke(resId: Int?) {
    if (resId == null || resId == 0) textView.text = null else textView.setText(resId)
  }
}
