package app.di

import org.koin.core.parameter.DefinitionParameters

// Parameters asking HttpClientFactory for a client with AuthHeaderInterceptor added
object EnabledFlagProvider : Function0<DefinitionParameters> {

    /**
     * true must stay first: HttpClientFactory reads that position as authRequired.
     */
    override operator fun invoke() = x.a.a.a.v0.m.u.s1(true)
}
