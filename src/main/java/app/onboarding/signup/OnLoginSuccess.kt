/*
 * After a successful login, observes the user from the repository. A non-null user is logged as a
 * signup, stored in session storage, registered with intercomIntegration and sent to analytics.
 * The activity also watches that live data and opens the home screen once it holds data.
 */
package app.onboarding.signup

import android.content.Intent
import app.analytics.signup.SignUpCompleteEvent
import app.analytics.userprops.AnalyticsUserProperties
import app.network.model.LoginResponseBody
import app.prefs.Data
import app.util.observe
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity
import java.util.Locale

class OnLoginSuccess(private val activity: SignupFieldsActivity) : (Data<LoginResponseBody>) -> Unit {
  override fun invoke(loginData: Data<LoginResponseBody>) {
    loginData.onData {
      val userLiveData = with(activity.viewModel) {
        userRepository.observeUser()
            .handleLoadingAndError {
              if (it != null) {
                // Lower-casing with Locale.US keeps the logged method name the same whatever the
                // device language is.
                eventTracker.logSignUp(it.id, form.method.toString().toLowerCase(Locale.US))
                sessionStorage.saveUsername(it.username)
                sessionStorage.saveUser(it)
                intercomIntegration.registerUser(it)
                val analytics = tracker.analytics
                analytics.dispatch(SignUpCompleteEvent(form))
                val userProperties = AnalyticsUserProperties(it.id, it.username, it.email, it.name)
                // User properties are only sent when analytics is enabled remotely
                if (analytics.analyticsRemoteConfig.remoteConfig.getBoolean("enable_analytics")) {
                  for (provider in analytics.dispatchers) {
                    provider.identify(userProperties)
                  }
                }
              }
            }
      }
      activity.observe(userLiveData) { userData ->
        userData.onData {
          Intent(activity, HomeActivity::class.java).apply {
            // NEW_TASK combined with CLEAR_TASK clears the existing task, so home becomes its only
            // activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(this)
          }
        }
      }
    }
  }

}
