package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * App-wide services: session storage, metrics and the deep link router.
 */
val AppModule: ModuleDeclaration = {
}
