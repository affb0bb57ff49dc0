package app.di

import app.common.CommonHelper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ModuleDeclaration

/**
 * Helpers the screens share: loaders, formatters, checkers.
 */
val SupportModule: ModuleDeclaration = {
    single { CommonHelper(androidContext(), get()) }
}
