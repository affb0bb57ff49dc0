/*
 * Builds GuideRemoteConfig from three scope lookups: the Context by explicit type, and the remote
 * config manager and Gson by their inferred constructor types. The parameters go unused.
 */
package app.di

import android.content.Context
import app.config.remote.GuideRemoteConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GuideRemoteConfigDefinition :
    Function2<Scope, DefinitionParameters, GuideRemoteConfig> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        GuideRemoteConfig(
            context = `$this$single`.get<Context>(),
            remoteConfigManager = `$this$single`.get(),
            gson = `$this$single`.get()
        )
}
