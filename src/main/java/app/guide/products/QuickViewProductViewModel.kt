/*
 * Holds the product repository and the LiveData the quick-view screen observes; loadProduct
 * computes the display model synchronously and publishes it there.
 */
package app.guide.products

import app.valrivel.model.ProductV2Instance
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.guide.dto.MediaEntity
import app.product.repository.ProductDataStore

class QuickViewProductViewModel(val productRepository: ProductDataStore) : BaseViewModel() {

    val viewProductLiveData =
        MutableLiveData<ViewProductModel>()

    /** Posts the display model of [product] through FetchProductJob. */
    fun loadProduct(product: ProductV2Instance) = FetchProductJob(this, product).run()

    /**
     * Display-ready values: productName is empty, not null, when no product was found, and buyUrl
     * is null unless the URL was non-blank.
     */
    data class ViewProductModel(
        val productName: String,
        val productImage: MediaEntity?,
        val quantityUnitsText: String?,
        val buyUrl: String?,
        val linkText: String?
    )

}
