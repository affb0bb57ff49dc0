package app.di

import app.analytics.screen.ScreenSender
import app.common.CommonHelper
import app.feature.creators.FeaturedCreatorsDataLoader
import app.progress.EmulatorDetector
import app.progress.LinkChecker
import app.util.AnalyticsManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ModuleDeclaration

/**
 * Helpers the screens share: loaders, formatters, checkers.
 */
val SupportModule: ModuleDeclaration = {
    single { CommonHelper(androidContext(), get()) }
    single { EmulatorDetector() }
    single<AnalyticsManager>(definition = AnalyticsManagerDefinition)
    single { ScreenSender(get()) }
    single { LinkChecker() }
    factory { FeaturedCreatorsDataLoader(get(), get()) }
}
