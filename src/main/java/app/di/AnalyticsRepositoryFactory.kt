/*
 * Koin definition that wraps the scope's GraphQlExecutor in an AnalyticsRepositoryImpl, ignoring
 * the definition parameters, so every invocation resolves the same way.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.analytics2.AnalyticsRepositoryImpl
import app.network.graphql.GraphQlExecutor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object AnalyticsRepositoryFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val graphQlExecutor = scope.get<GraphQlExecutor>()
        return AnalyticsRepositoryImpl(graphQlExecutor)
    }
}
