/*
 * Koin definition building AnalyticsDefaults from two dependencies resolved by type from the
 * scope; definition parameters are ignored.
 */
package app.di

import app.config.remote.AnalyticsDefaults
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AnalyticsDefaultsDefinition : Function2<Scope, DefinitionParameters, AnalyticsDefaults> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AnalyticsDefaults {
        return AnalyticsDefaults(scope.get(), scope.get())
    }
}
