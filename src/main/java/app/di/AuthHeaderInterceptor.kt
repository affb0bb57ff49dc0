package app.di

import app.prefs.AppPrefs
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.scope.Scope

/**
 * Adds the stored auth token as a Bearer Authorization header; a request goes out unchanged while
 * nobody is signed in. The token is read on every request, so signing in or out takes effect at
 * once.
 */
class AuthHeaderInterceptor(private val scope: Scope) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = scope.get<AppPrefs>().authToken
        val request = if (token.isNullOrBlank()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        return chain.proceed(request)
    }
}
