package app.di

import org.koin.core.parameter.DefinitionParameters
import app.deeplink.DeepLinkRouter
import app.impression.model.MetricsReporter
import app.prefs.AppPrefs
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds a DeepLinkRouter from AppPrefs and MetricsReporter. The definition parameters are not
 * read.
 */
object SettingsStoreFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val prefs = scope.get<AppPrefs>()
        val metricsReporter = scope.get<MetricsReporter>()
        return DeepLinkRouter(prefs, metricsReporter)
    }
}
