package app.di

import app.impression.model.MetricsReporter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the MetricsReporter from the stored session, the impressed guides buffer and the metrics
 * API.
 */
object MetricsReporterFactory : Function2<Scope, DefinitionParameters, MetricsReporter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MetricsReporter =
        MetricsReporter(scope.get(), scope.get(), scope.get())
}
