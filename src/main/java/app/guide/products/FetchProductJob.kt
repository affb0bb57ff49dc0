/*
 * Builds the quick-view display model for one product and publishes it on the view model, then
 * returns the view model to idle; all of it runs synchronously on the caller's thread.
 */
package app.guide.products

import app.guide.model2.ProgressState
import app.guide.products.QuickViewProductViewModel.ViewProductModel
import app.valrivel.model.ProductV2Instance
import app.util.joinNonEmpty

class FetchProductJob(
    private val viewModel: QuickViewProductViewModel,
    private val params: ProductV2Instance
) {
    fun run() {
        // An attached library product wins; otherwise the cached copy looked up by id is used,
        // which may be null.
        val product = params.libraryProduct ?: viewModel.productRepository.getCachedProduct(params.productId)
        val quantityUnitsText = joinNonEmpty(arrayOf(params.quantity, params.units))
        val buyUrl:String? = if (!product?.url.isNullOrBlank() && product != null) product.url else null

        viewModel.viewProductLiveData.value = ViewProductModel(
            productName = product?.name ?: "",
            productImage = product?.media,
            quantityUnitsText = quantityUnitsText,
            buyUrl = buyUrl,
            linkText = product?.linkText
        )

        viewModel.setState(
            ProgressState.Idle
        )
    }

}
