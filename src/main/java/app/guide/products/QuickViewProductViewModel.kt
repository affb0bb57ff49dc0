package app.guide.products

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.guide.dto.MediaEntity
import app.product.repository.ProductDataStore

class QuickViewProductViewModel(val productRepository: ProductDataStore) : BaseViewModel() {

    /**
     * Set by FetchProductJob and rendered by ProductViewBinder.
     */
    val viewProductLiveData =
        MutableLiveData<ViewProductModel>()

    /**
     * Display-ready values. A null optional field means its view is hidden.
     */
    data class ViewProductModel(
        val productName: String,
        val productImage: MediaEntity?,
        val quantityUnitsText: String?,
        val buyUrl: String?,
        val linkText: String?
    )

}
