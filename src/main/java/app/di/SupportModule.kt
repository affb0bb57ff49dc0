package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * Helpers the screens share: loaders, formatters, checkers.
 */
val SupportModule: ModuleDeclaration = {
}
