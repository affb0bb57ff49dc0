package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * View models of the screens that are fragments.
 */
val FragmentModuleConfig: ModuleDeclaration = {
}
