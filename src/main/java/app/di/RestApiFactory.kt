/*
 * Koin definition that builds a Retrofit instance and returns its generated AuthApi
 * implementation; each invocation sets up a new builder with a base URL, an HTTP client and a Gson
 * converter before building.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.network.ServerAddress
import app.network.graphql.AuthApi
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestApiFactory : Lambda<AuthApi>(2), Function2<Scope, DefinitionParameters, AuthApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AuthApi {
        val builder = Retrofit.Builder()
        builder.baseUrl(ServerAddress.of("https://api.app.example/", "/"))
        // The client is requested with no qualifier and with parameters from EnabledFlagProvider,
        // so it resolves through that parameterized definition.
        val client = scope.get<OkHttpClient>(null, EnabledFlagProvider)
        builder.client(client)
        val gson = scope.get<Gson>()
        val converterFactory = GsonConverterFactory.create(gson)
        builder.addConverterFactory(converterFactory)
        val retrofit = builder.build()
        val api = retrofit.create(AuthApi::class.java)
        return api
    }
}
