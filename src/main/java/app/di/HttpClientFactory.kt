/*
 * Creates OkHttpClient instances shaped by one Boolean parameter. Body-level logging is always
 * added, the auth header interceptor only when the flag is true, and connection-failure retries
 * are off.
 */
package app.di

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

object HttpClientFactory : Function2<Scope, DefinitionParameters, OkHttpClient> {

    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        // Destructuring reads the first parameter, so each caller must pass a Boolean, as
        // EnabledFlagProvider does.
        val (authRequired: Boolean) = parameters
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLogger)
            .apply { level = HttpLoggingInterceptor.Level.BODY }
        val authHeaderInterceptor = AuthHeaderInterceptor(scope)
        val builder = OkHttpClient.Builder().retryOnConnectionFailure(false)
        // Because it is added first, this interceptor logs each request before the auth
        // interceptor adds its header.
        builder.addInterceptor(httpLoggingInterceptor)
        builder.also {
            if (authRequired) it.addInterceptor(authHeaderInterceptor)
        }
        builder.readTimeout(20, TimeUnit.SECONDS)
        return builder.build()
    }
}
