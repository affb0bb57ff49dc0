package app.di

import app.network.graphql.GraphQlExecutor
import b.b.e.a.etsy.ProductInfoRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds ProductInfoRepositoryImpl. The GraphQlExecutor is the only dependency it needs.
 */
object AnalyticsFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        val graphQlExecutor = scope.get<GraphQlExecutor>()
        return ProductInfoRepositoryImpl(graphQlExecutor)
    }
}
