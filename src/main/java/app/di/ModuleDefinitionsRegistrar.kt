package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * Repositories and services that the view models are built from.
 */
val ModuleDefinitionsRegistrar: ModuleDeclaration = {
}
