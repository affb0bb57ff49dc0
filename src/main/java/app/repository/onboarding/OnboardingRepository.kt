/*
 * Declares the onboarding calls for password reset, field checks, username lookup, login and
 * signup, each exposed as LiveData wrapping Data.
 */
package app.repository.onboarding

import androidx.lifecycle.LiveData
import app.network.model.Integration
import app.network.model.LoginResponseBody
import app.onboarding.signup.SignupForm
import app.prefs.Data

interface OnboardingRepository {
    fun forgotPassword(email: String): LiveData<Data<Void>>
    fun checkPersonField(field: String, value: String): LiveData<Data<Void>>
    fun login(email: String, password: String): LiveData<Data<LoginResponseBody>>
    /**
     * Signup and login happen together, so success yields the login body rather than an empty
     * signup result.
     */
    fun signupAndLogin(form: SignupForm): LiveData<Data<LoginResponseBody>>
    fun getAvailableUsername(username: String): LiveData<Data<String>>
    fun thirdPartyLogin(integration: Integration): LiveData<Data<LoginResponseBody>>
}
