/*
 * Koin definition that resolves Placeholder, IntercomUserHelper, RatePromptPolicy, UserRepository
 * and WelcomeMessageConfig and passes them positionally to HomeViewModel; the definition
 * parameters are unused.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.config.remote.WelcomeMessageConfig
import app.home.HomeViewModel
import app.progress.IntercomUserHelper
import app.progress.Placeholder
import app.rate.prompt.RatePromptPolicy
import app.user.repository.UserRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object HomeViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val placeholder = scope.get<Placeholder>()
        val intercomUserHelper = scope.get<IntercomUserHelper>()
        // When RatePromptManagerFactory is the registered definition for this type, the object
        // that arrives here is a RatePromptManager.
        val ratePromptPolicy = scope.get<RatePromptPolicy>()
        val userRepository = scope.get<UserRepository>()
        val welcomeMessageConfig = scope.get<WelcomeMessageConfig>()
        return HomeViewModel(placeholder, intercomUserHelper, ratePromptPolicy, userRepository, welcomeMessageConfig)
    }
}
