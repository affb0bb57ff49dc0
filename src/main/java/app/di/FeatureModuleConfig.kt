package app.di

import app.onboarding.signin.SignInViewModel
import app.profile.followlist.FollowListViewModel
import org.koin.dsl.ModuleDeclaration

/**
 * View models of the screens that are activities.
 */
val FeatureModuleConfig: ModuleDeclaration = {
    factory<SignInViewModel>(definition = ClientFactory2)
    factory<FollowListViewModel> { FollowListViewModel(get()) }
}
