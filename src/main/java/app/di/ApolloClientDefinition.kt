/*
 * Builds the GraphQL client for Koin, pointing it at a fixed server address and reusing the
 * container's OkHttpClient, which is resolved with explicit definition parameters.
 */
package app.di

import app.network.ServerAddress
import com.apollographql.apollo.ApolloClient
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApolloClientDefinition : Function2<Scope, DefinitionParameters, ApolloClient> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters): ApolloClient =
        ApolloClient.builder()
            .run {
                serverUrl(ServerAddress.of("https://api.service.example/api", "/api"))
                // EnabledFlagProvider yields parametersOf(true), which HttpClientFactory
                // destructures as its authRequired flag.
                okHttpClient(`$this$single`.get<OkHttpClient>(parameters = EnabledFlagProvider))
                build()
            }
}
