/*
 * Builds HlsPreloadDefaults from the Context and a remote config manager, both resolved from the
 * Koin scope. Unlike the other remote-config definitions, it takes no Gson.
 */
package app.di

import android.content.Context
import app.config.remote.HlsPreloadDefaults
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HlsPreloadDefaultsDefinition :
    Function2<Scope, DefinitionParameters, HlsPreloadDefaults> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        HlsPreloadDefaults(
            context = `$this$single`.get<Context>(),
            remoteConfigManager = `$this$single`.get()
        )
}
