/*
 * Holds the credentials typed into the sign-in screen and derives from them whether submit is
 * enabled. The fragment sets email and password on every edit and then calls updateSubmitEnabled.
 * It also supplies the user load, which updates the stored session, and starts push-token
 * registration.
 */
package app.onboarding.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.impression.model.MetricsReporter
import app.prefs.AppPrefs
import app.progress.IntercomUserHelper
import app.repository.onboarding.OnboardingRepository
import app.user.repository.UserRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignInViewModel(
        val onboardingRepository: OnboardingRepository,
        val userRepository: UserRepository,
        val sessionStorage: AppPrefs,
        val metrics: MetricsReporter,
        val intercomIntegration: IntercomUserHelper
) : BaseViewModel() {
    var email: String? = null
    var password: String? = null

    private val mutableSubmitEnabled = MutableLiveData<Boolean>()
    var submitEnabled: LiveData<Boolean> = mutableSubmitEnabled

    fun updateSubmitEnabled() {
        mutableSubmitEnabled.value = !email.isNullOrEmpty() && !password.isNullOrEmpty()
    }

    // Loads the current user and makes it the active session user.
    fun observeUser() = userRepository.observeUser().handleLoadingAndError { user ->
        if (user != null) {
            sessionStorage.switchUser(user.username)
            sessionStorage.saveUser(user)
            intercomIntegration.registerUser(user)
        }
    }

    fun registerPushToken(token: String) {
        // GlobalScope ties the registration to no lifecycle, so it keeps running after the screen
        // closes, and its result is not reported back.
        GlobalScope.launch {
            userRepository.registerPushToken(token)
        }
    }
}
