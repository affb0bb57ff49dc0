/*
 * Koin definition that builds a Retrofit implementation of ValrivelMetricsApi. It takes its
 * OkHttpClient from the scope with EnabledFlagProvider as parameters and its Gson from the scope
 * for JSON conversion.
 */
package app.di

import app.network.ServerAddress
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.network.graphql.ValrivelMetricsApi
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValrivelMetricsApiProvider : Function2<Scope, DefinitionParameters, ValrivelMetricsApi> {
    override fun invoke(
        `$this$single`: Scope,
        params: DefinitionParameters,
    ): ValrivelMetricsApi {
        // EnabledFlagProvider is handed to the OkHttpClient definition as its
        // DefinitionParameters, so that definition, not this one, decides how they shape the
        // client.
        val retrofit =
            Retrofit
                .Builder()
                .baseUrl(ServerAddress.of("https://metrics.example/prod/", "/metrics/"))
                .client(`$this$single`.get<OkHttpClient>(parameters = EnabledFlagProvider))
                .addConverterFactory(GsonConverterFactory.create(`$this$single`.get<Gson>()))
                .build()
        return retrofit.create(ValrivelMetricsApi::class.java)
    }
}
