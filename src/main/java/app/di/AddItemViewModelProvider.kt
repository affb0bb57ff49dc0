/*
 * Koin definition that creates a new AddItemViewModel with no constructor arguments, using neither
 * the scope nor the passed parameters.
 */
package app.di

import app.card.add.AddItemViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddItemViewModelProvider : Function2<Scope, DefinitionParameters, AddItemViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): AddItemViewModel =
        AddItemViewModel(
        )
}
