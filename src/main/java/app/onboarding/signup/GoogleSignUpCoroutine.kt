/*
 * Runs Google sign-in and copies the returned account into the shared signup form, then uploads
 * its picture. Once username availability is observed, it advances the flow. Sign-in errors go to
 * the view model's postError.
 */
package app.onboarding.signup

import app.analytics.signup.SignUpGoogleStepEvent
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity

/**
 * Launches Google's sign-in modal and attempts to load user's data in case of success
 */
class GoogleSignUpCoroutine(
  private val viewModel: SignupFieldsViewModel,
  private val activity: SignupFieldsActivity,
  private val skipPrompt: Boolean
) {
  suspend operator fun invoke() {
    // When skipPrompt is set, forceNewSession is false.
    activity.googleLoginHelper.loginWithGoogle(activity, forceNewSession = !skipPrompt).apply {
      onData { googleUser ->
        viewModel.form.apply {
          rawUsername = googleUser.name
          id = googleUser.id
          email = googleUser.email
          // The password field gets the Google access token rather than a value the user typed.
          password = googleUser.accessToken
          accessToken = googleUser.accessToken
        }
        activity.viewModel.uploadIntegrationPicture(googleUser.pictureUrl, activity.contentResolver)
        SignupFieldsActivity.observeUsernameAvailability(activity) {
          // The analytics event and the step change happen only inside the availability callback.
          viewModel.tracker.analytics.dispatch(SignUpGoogleStepEvent(false, viewModel.form))
          activity.viewModel.goToNextStep()
        }
      }
      onError(viewModel::postError)
    }
  }
}
