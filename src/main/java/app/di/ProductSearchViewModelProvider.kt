/*
 * Koin view-model definition whose only work is one scope lookup, and the definition parameters
 * are not read.
 */
package app.di

import app.guide.products.ProductSearchViewModel
import app.product.repository.ProductDataStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ProductSearchViewModel receives ProductDataStore as its repository and needs nothing else.
 */
internal object ProductSearchViewModelProvider : Function2<Scope, DefinitionParameters, ProductSearchViewModel> {
    /**
     * Fails with a Koin resolution error when requested if ProductDataStore is not registered.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): ProductSearchViewModel =
        ProductSearchViewModel(
            repository = `$this$viewModel`.get<ProductDataStore>(),
        )
}
