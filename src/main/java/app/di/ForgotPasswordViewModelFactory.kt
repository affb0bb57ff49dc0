/*
 * Builds a new ForgotPasswordViewModel on each invocation, passing in the OnboardingRepository
 * resolved from the Koin scope.
 */
package app.di

import app.forgotpassword.ForgotPasswordViewModel
import app.repository.onboarding.OnboardingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ForgotPasswordViewModelFactory : Function2<Scope, DefinitionParameters, ForgotPasswordViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ForgotPasswordViewModel {
        return ForgotPasswordViewModel(
            scope.get(OnboardingRepository::class, null, null)
        )
    }
}
