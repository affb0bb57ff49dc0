/*
 * Builds a SignInViewModel from the onboarding and user repositories, AppPrefs, MetricsReporter
 * and IntercomUserHelper. CoreModule binds AppPrefs and IntercomUserHelper as singles, so the view
 * model shares them with the rest of the app, including the AppPrefs whose USER_HASH names the
 * database file.
 */
package app.di

import app.impression.model.MetricsReporter
import app.onboarding.signin.SignInViewModel
import app.prefs.AppPrefs
import app.progress.IntercomUserHelper
import app.repository.onboarding.OnboardingRepository
import app.user.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignInViewModelFactory : Function2<Scope, DefinitionParameters, SignInViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SignInViewModel {
        return SignInViewModel(
            scope.get(OnboardingRepository::class, null, null),
            scope.get(UserRepository::class, null, null),
            scope.get(AppPrefs::class, null, null),
            scope.get(MetricsReporter::class, null, null),
            scope.get(IntercomUserHelper::class, null, null)
        )
    }
}
