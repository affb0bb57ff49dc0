/*
 * Holds the user's product library for a list screen. products re-sorts each repository emission
 * by NameComparator and splits it into archived and non-archived lists. The constructor calls
 * refreshProducts, which runs an IO fetch that reports emptiness, errors and idle state through
 * LiveData. updateIncludeInShop changes a product's shop inclusion in the background.
 */
package app.myproducts.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.ArchiveFilter
import app.guide.model2.ProgressState
import app.valrivel.model.LibraryProductV2
import app.valrivel.model.NameComparator
import app.prefs.AppPrefs
import app.product.repository.ProductDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserProductsViewModel(
    private val productRepository: ProductDataStore,
    private val sessionStorage: AppPrefs
) : BaseViewModel() {

    /**
     * The first list holds archived products and the second holds the rest; partition keeps the
     * name order within each list.
     */
    val products: LiveData<Pair<List<LibraryProductV2>, List<LibraryProductV2>>> = productRepository
        .observeProducts(ArchiveFilter.All)
        .map { unsortedList ->
            // Sort the products by name
            val sortedList = unsortedList.sortedWith(NameComparator)
            // Split the list into two lists: one for archived products and one for non-archived products
            val (archived, other) = sortedList.partition { it.archived }
            // Return a Pair of the two lists
            Pair(archived, other)
        }
    /**
     * Set only by refreshProducts, not from the products stream.
     */
    val isEmpty = SingleEventLiveData<Boolean>()
    val inclusionUpdated = SingleEventLiveData<Unit>()

    init {
        refreshProducts()
    }

    fun refreshProducts() {
        setState(ProgressState.NonBlocking())
        // The work runs on Dispatchers.IO, which is why every result uses postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val result = productRepository.getProductsByQuery(ArchiveFilter.All)
            result.onData { isEmpty.postValue(it.isEmpty()) }
            result.onError { errorLiveData.postValue(it) }
            // Progress returns to Idle once the result reports it is no longer loading, including
            // after an error.
            result.onNotLoading { stateLiveData.postValue(ProgressState.Idle) }
        }
    }

    fun updateIncludeInShop(product: LibraryProductV2, includeInShop: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = productRepository.setIncludedInShop(
                product.id,
                includeInShop
            )
            // The event fires only when setIncludedInShop reports false. A true result posts nothing.
            result.onData { if (!it) inclusionUpdated.postValue(Unit) }
            result.onError { errorLiveData.postValue(it) }
        }
    }
}
