/*
 * Enables the button only for true; null and false both disable it.
 */
package app.onboarding.signup

import android.view.View

class ButtonEnabledBinder(private val button: View) : (Boolean?) -> Unit {
  override fun invoke(enabled: Boolean?) {
    button.isEnabled = enabled == true
  }
}
