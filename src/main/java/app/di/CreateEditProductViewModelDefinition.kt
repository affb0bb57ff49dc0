/*
 * Koin definition building CreateEditProductViewModel from three constructor dependencies, each
 * resolved by its parameter type from the calling scope; definition parameters go unused.
 */
package app.di

import app.products.form.CreateEditProductViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateEditProductViewModelDefinition : Function2<Scope, DefinitionParameters, CreateEditProductViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CreateEditProductViewModel {
        return CreateEditProductViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
