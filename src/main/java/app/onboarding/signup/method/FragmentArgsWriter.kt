package app.onboarding.signup.method

import android.os.Bundle
import app.onboarding.signup.SignupStep

/**
 * Puts the step that SignupFieldFragment edits under its "FIELD" argument.
 */
class FragmentArgsWriter(private val step: SignupStep) : (Bundle) -> Unit {
  override fun invoke(args: Bundle) {
    args.putSerializable("FIELD", step)
  }
}
