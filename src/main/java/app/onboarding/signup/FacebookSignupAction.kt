/*
 * Runs the Facebook login, copies the profile into the shared form, starts copying the profile
 * picture and moves to the next step once the username check passes. A failed login goes to
 * postError.
 */
package app.onboarding.signup

import app.analytics.signup.SignUpFacebookStepEvent
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity

/**
 * Signs in with Facebook and fills the form from the profile, as GoogleSignUpCoroutine does for
 * Google.
 */
class FacebookSignupAction(
  private val viewModel: SignupFieldsViewModel,
  private val activity: SignupFieldsActivity
) {
  suspend operator fun invoke() {
    activity.facebookLoginHelper.loginWithFacebook(activity).apply {
      onData { facebookUser ->
        viewModel.form.apply {
          rawUsername = facebookUser.name
          id = facebookUser.id
          email = facebookUser.email
          // A missing token becomes an empty string, and the token doubles as the password, since
          // integration sign-ups use a platform id and token.
          accessToken = facebookUser.pendingRequest?.token ?: ""
          password = accessToken
        }
        viewModel.uploadIntegrationPicture(facebookUser.pictureUrl, activity.contentResolver)
        // The step advances and the Facebook step event is sent only from this callback.
        SignupFieldsActivity.observeUsernameAvailability(activity) {
          viewModel.tracker.analytics.dispatch(SignUpFacebookStepEvent(false))
          viewModel.goToNextStep()
        }
      }
      onError(viewModel::postError)
    }
  }
}
