package app.di

import app.deeplink.DeepLinkRouter
import app.impression.model.MetricsReporter
import app.prefs.AppPrefs
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds a DeepLinkRouter from AppPrefs and MetricsReporter. The definition parameters are not
 * read.
 */
object SettingsStoreFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        val prefs = scope.get<AppPrefs>()
        val metricsReporter = scope.get<MetricsReporter>()
        return DeepLinkRouter(prefs, metricsReporter)
    }
}
