/*
 * Koin definition that returns DiscoverRepositoryImpl, built from a single dependency resolved by
 * type; parameters are ignored.
 */
package app.di

import app.discover.data.DiscoverRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DiscoverRepositoryDefinition : Function2<Scope, DefinitionParameters, DiscoverRepositoryImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DiscoverRepositoryImpl  {
        return DiscoverRepositoryImpl(scope.get())
    }
}
