package app.onboarding.signup

import android.widget.TextView

/**
 * Sets the button's label; hideLoading puts the continue label back after a request.
 */
class ButtonTextBinder(private val button: TextView) : (Int?) -> Unit {
  override fun invoke(resId: Int?) {
    if (resId != null && resId != 0) button.setText(resId)
  }
}
