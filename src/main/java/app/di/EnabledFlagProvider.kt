package app.di

import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.DefinitionParameters

// Parameters asking HttpClientFactory for a client with AuthHeaderInterceptor added
object EnabledFlagProvider : Function0<DefinitionParameters> {

    /**
     * true must stay first: HttpClientFactory reads that position as authRequired.
     */
    override operator fun invoke() = parametersOf(true)
}
