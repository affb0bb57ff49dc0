package app.di

import app.onboarding.signin.SignInViewModel
import app.onboarding.signup.SignupFieldsViewModel
import app.onboarding.social.OnboardingViewModel
import app.profile.followlist.FollowListViewModel
import org.koin.dsl.ModuleDeclaration

/**
 * View models of the screens that are activities.
 */
val FeatureModuleConfig: ModuleDeclaration = {
    factory<SignInViewModel>(definition = ClientFactory2)
    factory<SignupFieldsViewModel> { CoachFactory(this, it) as SignupFieldsViewModel }
    factory<OnboardingViewModel> { OnboardingViewModel(get(), get(), get(), get()) }
    factory<FollowListViewModel> { FollowListViewModel(get()) }
}
