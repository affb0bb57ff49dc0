/*
 * Koin definition building DiscoverViewModel from five dependencies resolved by type in
 * constructor order; a missing definition fails only when this is requested.
 */
package app.di

import app.discover.ui.DiscoverViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DiscoverViewModelDefinition :
    Function2<Scope, DefinitionParameters, DiscoverViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DiscoverViewModel {
        return DiscoverViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
