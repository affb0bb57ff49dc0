/*
 * Koin view-model definition that builds UserProfileViewModel from seven scope lookups. Here
 * GuideRepository is the imported app.guide.profile.api type, not the app.guide.repository type
 * that the share-story and guide-create providers pass.
 */
package app.di

import app.feed.position.FeedPositionSource
import app.guide.profile.api.GuideRepository
import app.guide.profile.repository.UserProfileGuideRepository
import app.impression.model.MetricsSink
import app.prefs.AppPrefs
import app.profile.UserProfileViewModel
import app.user.repository.UserRepository
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserProfileViewModelProvider : Function2<Scope, DefinitionParameters, UserProfileViewModel> {
    /**
     * FeedPositionSource fills upNextGuidesRepository, AppPrefs fills sessionStorage and
     * MetricsSink fills analyticsListener, and the parameters argument is ignored.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): UserProfileViewModel =
        UserProfileViewModel(
            userRepository = `$this$viewModel`.get<UserRepository>(),
            publishedGuideRepository = `$this$viewModel`.get<GuideRepository>(),
            userProfileGuideRepository = `$this$viewModel`.get<UserProfileGuideRepository>(),
            upNextGuidesRepository = `$this$viewModel`.get<FeedPositionSource>(),
            sessionStorage = `$this$viewModel`.get<AppPrefs>(),
            guideGson = `$this$viewModel`.get<Gson>(),
            analyticsListener = `$this$viewModel`.get<MetricsSink>(),
        )
}
