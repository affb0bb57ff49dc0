/*
 * Searches the product library for a CreateInstance input. It keeps the input, trims its selected
 * text, sets a non-blocking progress state and fetches products on the IO dispatcher. results
 * exposes a list of library products to observers.
 */
package app.guide.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.product.repository.ProductDataStore
import app.valrivel.model.LibraryProductV2
import app.guide.model2.ProgressState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductSearchViewModel(
    val repository: ProductDataStore
) : BaseViewModel() {

    /**
     * Holds the last input passed to search; stays null until the first search.
     */
    var input: MediaInput.CreateInstance? = null

    val results = MutableLiveData<List<LibraryProductV2>>()

    fun search(input: MediaInput.CreateInstance) {
        this.input = input
        val search = input.selectedText.trim()
        setState(ProgressState.NonBlocking())
        viewModelScope.launch(Dispatchers.IO) {
            fetchProducts(search)
        }

    }

}
