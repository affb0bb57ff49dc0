package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * The user's own database and its DAOs. AppPrefs.switchUser unloads and reloads it, so the
 * database file follows the stored user hash.
 */
val userDataModuleDeclaration: ModuleDeclaration = {
}

/**
 * The repositories built on the user's database, reloaded with it by AppPrefs.switchUser.
 */
val userModuleDeclaration: ModuleDeclaration = {
}

/**
 * Databases, their DAOs and the repositories; the user-bound part is reloaded by
 * AppPrefs.switchUser.
 */
val DataModuleConfig: ModuleDeclaration = {
    userDataModuleDeclaration()
    userModuleDeclaration()
}
