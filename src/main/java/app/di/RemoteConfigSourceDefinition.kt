/*
 * Koin definition returning RemoteConfigSourceImpl, built from one dependency resolved by type
 * from the scope.
 */
package app.di

import app.remote.config.RemoteConfigSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RemoteConfigSourceDefinition : Function2<Scope, DefinitionParameters, RemoteConfigSourceImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RemoteConfigSourceImpl {
        return RemoteConfigSourceImpl(scope.get())
    }
}
