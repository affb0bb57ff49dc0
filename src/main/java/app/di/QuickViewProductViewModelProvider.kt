/*
 * Koin view-model definition that builds QuickViewProductViewModel from a single scope lookup and
 * ignores its parameters.
 */
package app.di

import app.guide.products.QuickViewProductViewModel
import app.product.repository.ProductDataStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * QuickViewProductViewModel gets ProductDataStore as productRepository, the same binding that
 * ProductSearchViewModel uses.
 */
internal object QuickViewProductViewModelProvider : Function2<Scope, DefinitionParameters, QuickViewProductViewModel> {
    /**
     * If ProductDataStore is a single, this view model and ProductSearchViewModel read the same
     * store instance, and if it is a factory each gets its own.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): QuickViewProductViewModel =
        QuickViewProductViewModel(
            productRepository = `$this$viewModel`.get<ProductDataStore>(),
        )
}
