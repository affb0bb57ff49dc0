package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * Databases, their DAOs and the repositories; the user-bound part is reloaded by AppPrefs.switchUser.
 */
val DataModuleConfig: ModuleDeclaration = {
}
