/*
 * Koin definition that collects eight dependencies from the scope and passes them positionally to
 * SignupFieldsViewModel. They cover onboarding, tags, user data, prefs, Intercom, analytics, media
 * upload and sign-up tracking.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.analytics.signup.SignUpTracker
import app.analytics3.AnalyticsTracker
import app.network.graphql.MediaUploadManager
import app.onboarding.signup.SignupFieldsViewModel
import app.prefs.AppPrefs
import app.progress.IntercomUserHelper
import app.repository.onboarding.OnboardingRepository
import app.tags.repository.TagsRepository
import app.user.repository.UserRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object SignupFieldsViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Lookups run in constructor order and the first missing definition throws, so later
        // dependencies are not resolved and no view model is built.
        val onboardingRepository = scope.get<OnboardingRepository>()
        val tagsRepository = scope.get<TagsRepository>()
        val userRepository = scope.get<UserRepository>()
        val prefs = scope.get<AppPrefs>()
        val intercomUserHelper = scope.get<IntercomUserHelper>()
        // This requests the AnalyticsTracker type, while AnalyticsTrackerFactory builds an
        // AnalyticsTrackerImpl typed only as Any.
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val mediaUploadManager = scope.get<MediaUploadManager>()
        val signUpTracker = scope.get<SignUpTracker>()
        return SignupFieldsViewModel(
            onboardingRepository,
            tagsRepository,
            userRepository,
            prefs,
            intercomUserHelper,
            analyticsTracker,
            mediaUploadManager,
            signUpTracker
        )
    }
}
