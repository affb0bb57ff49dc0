/*
 * Koin definition returning a DeepLinkRouter built from the scope's AppPrefs and MetricsReporter;
 * unlike most factories here it is a plain Function2 typed to DeepLinkRouter, and it ignores its
 * parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.deeplink.DeepLinkRouter
import app.impression.model.MetricsReporter
import app.prefs.AppPrefs
import org.koin.core.scope.Scope

object DeepLinkRouterFactory : Function2<Scope, DefinitionParameters, DeepLinkRouter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DeepLinkRouter {
        val prefs = scope.get<AppPrefs>()
        val metricsReporter = scope.get<MetricsReporter>()
        return DeepLinkRouter(prefs, metricsReporter)
    }
}
