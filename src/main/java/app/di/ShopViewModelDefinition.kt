/*
 * Koin definition building ShopViewModel from four dependencies, each resolved by its constructor
 * parameter type.
 */
package app.di

import app.shop.ShopViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShopViewModelDefinition : Function2<Scope, DefinitionParameters, ShopViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShopViewModel {
        return ShopViewModel(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
