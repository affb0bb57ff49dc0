package app.core.presentation.onboarding.signup

import androidx.lifecycle.viewModelScope
import app.analytics.signup.SignUpFacebookStepEvent
import app.analytics.signup.SignUpGoogleStepEvent
import app.onboarding.signup.FacebookSignupAction
import app.onboarding.signup.GoogleSignUpCoroutine
import app.onboarding.signup.SignupForm
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity
import kotlinx.coroutines.launch

/**
 * Carries on with the method picked on the Method step. The platform sign-ups skip Google's
 * account prompt when the user came from a failed sign-in with that platform ("data1").
 */
class SignupActivityObserver(private val activity: SignupFieldsActivity) : (SignupForm.Method) -> Unit {
  override fun invoke(method: SignupForm.Method) {
    val viewModel = activity.viewModel
    viewModel.form.method = method
    when (method) {
      SignupForm.Method.Email -> viewModel.goToNextStep()
      SignupForm.Method.Facebook -> {
        viewModel.tracker.analytics.dispatch(SignUpFacebookStepEvent(true))
        viewModel.viewModelScope.launch { FacebookSignupAction(viewModel, activity)() }
      }
      SignupForm.Method.Google -> {
        viewModel.tracker.analytics.dispatch(SignUpGoogleStepEvent(true, viewModel.form))
        val skipPrompt = activity.intent.getStringExtra("data1") == "google"
        viewModel.viewModelScope.launch { GoogleSignUpCoroutine(viewModel, activity, skipPrompt)() }
      }
    }
  }
}
