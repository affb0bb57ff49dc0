/*
 * Koin definition that wraps the scope's GraphQlExecutor in a ProductInfoRepositoryImpl; it reads
 * no definition parameters and makes a single scope lookup.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.network.graphql.GraphQlExecutor
import b.b.e.a.etsy.ProductInfoRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ProductInfoRepositoryFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val graphQlExecutor = scope.get<GraphQlExecutor>()
        return ProductInfoRepositoryImpl(graphQlExecutor)
    }
}
