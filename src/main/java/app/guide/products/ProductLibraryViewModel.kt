/*
 * Loads library products for an archive filter on the IO dispatcher and publishes them through
 * products, sorted with NameComparator.
 */
package app.guide.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.guide.model2.ArchiveFilter
import app.guide.model2.ProgressState
import app.valrivel.model.LibraryProductV2
import app.valrivel.model.NameComparator
import app.product.repository.ProductDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductLibraryViewModel(private val productRepository: ProductDataStore) : BaseViewModel() {

    val products = MutableLiveData<List<LibraryProductV2>>()

    fun fetchProducts(filter: ArchiveFilter) {
        setState(ProgressState.NonBlocking())
        viewModelScope.launch(Dispatchers.IO) {
            val result = productRepository.getProductsByQuery(filter)
            result.onData { products.postValue(it.sortedWith(NameComparator)) }
            result.onError(this@ProductLibraryViewModel::postError)
            // Idle is posted after both onData and onError, so progress ends whichever way the
            // result went.
            stateLiveData.postValue(ProgressState.Idle)
        }
    }
}
