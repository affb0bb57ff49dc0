/*
 * Wraps the ApolloClient resolved from the scope in a new GraphQlExecutor, so that executor issues
 * its GraphQL calls through that client.
 */
package app.di

import app.network.graphql.GraphQlExecutor
import com.apollographql.apollo.ApolloClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GraphQlExecutorFactory : Function2<Scope, DefinitionParameters, GraphQlExecutor> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GraphQlExecutor {
        return GraphQlExecutor(scope.get(ApolloClient::class, null, null))
    }
}
