package app.di

import app.config.remote.RemoteConfigManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the one RemoteConfigManager of the container from the bound Gson.
 */
object RemoteConfigManagerFactory : Function2<Scope, DefinitionParameters, RemoteConfigManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RemoteConfigManager =
        RemoteConfigManager(scope.get())
}
