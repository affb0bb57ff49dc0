/*
 * Holds the forgot-password email as LiveData, starting empty, and derives emailValid from it,
 * which is true only for non-blank text, so "  " maps to false.
 */
package app.forgotpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.BaseViewModel
import app.repository.onboarding.OnboardingRepository

class ForgotPasswordViewModel(
    val repository: OnboardingRepository
) : BaseViewModel() {
    val email = MutableLiveData("")
    val emailValid: LiveData<Boolean> = Transformations.map(email, ::isEmailValid)

    /* Validation */
    private fun isEmailValid(email: String) = !email.isBlank()
}
