package app.di

import app.repository.onboarding.OnboardingRepository
import app.tags.repository.TagsRepository
import app.tags.repository.TagsRepositoryImpl
import app.user.repository.UserRepository
import org.koin.dsl.ModuleDeclaration

/**
 * Repositories and services that the view models are built from.
 */
val ModuleDefinitionsRegistrar: ModuleDeclaration = {
    single<UserRepository>(definition = UserRepositoryProvider)
    single<OnboardingRepository>(definition = OnboardingRepositoryProvider)
    single<TagsRepository> { TagsRepositoryImpl(get()) }
}
