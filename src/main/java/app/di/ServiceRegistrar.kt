/*
 * Registers four singletons in a Koin module. The metrics reporter and sink use shared definition
 * objects, followed by the analytics tracker, whose factory result is cast, and the sign-up
 * tracker built from a scope lookup.
 */
package app.di

import app.analytics.signup.SignUpTracker
import app.analytics3.AnalyticsTracker
import app.impression.model.MetricsReporter
import app.impression.model.MetricsSink
import org.koin.core.module.Module

object ServiceRegistrar : Function1<Module, Unit> {

    override fun invoke(`$this$module`: Module) {
        `$this$module`.single<MetricsReporter>(definition = MetricsReporterFactory)
        `$this$module`.single<MetricsSink>(definition = BufferedMetricsSinkDefinition)
        // The sign-up screen's trackers.
        `$this$module`.single<AnalyticsTracker> { AnalyticsTrackerFactory(this, it) as AnalyticsTracker }
        `$this$module`.single<SignUpTracker> { SignUpTracker(get()) }
    }
}
