/*
 * Koin definition that builds ProductMediaPickerViewModel from two scope lookups,
 * ProductImageRepository as imageRepository and FileDownloader as fileDownloader, and ignores the
 * definition parameters.
 */
package app.di

import app.guide.editmedia.ProductMediaPickerViewModel
import app.network.graphql.FileDownloader
import app.product.repository.ProductImageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProductMediaPickerViewModelProvider : Function2<Scope, DefinitionParameters, ProductMediaPickerViewModel> {
    /**
     * Either lookup throws if its type has no registered definition.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): ProductMediaPickerViewModel =
        ProductMediaPickerViewModel(
            imageRepository = `$this$viewModel`.get<ProductImageRepository>(),
            fileDownloader = `$this$viewModel`.get<FileDownloader>(),
        )
}
