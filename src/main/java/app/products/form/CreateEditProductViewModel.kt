/*
 * Adds archive handling to the shared ProductFormViewModel. Two one-shot events report the
 * outcome, and updateArchiveState sets a product's archived flag through the repository on the IO
 * dispatcher.
 */
package app.products.form

import androidx.lifecycle.viewModelScope
import app.base.SingleEventLiveData
import app.files.FileManager
import app.network.graphql.MediaUploadManager
import app.product.repository.ProductDataStore
import com.valrivel.feature.common.products.ProductFormViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CreateEditProductViewModel(
    productRepository: ProductDataStore,
    fileManager: FileManager,
    mediaUploadManager: MediaUploadManager
) : ProductFormViewModel(productRepository, fileManager, mediaUploadManager) {

    /**
     * Posted after a successful archive change, and also by the fragment after a successful save.
     */
    val archiveSucceeded = SingleEventLiveData<Unit>()
    val archiveFailed = SingleEventLiveData<Unit>()

    fun updateArchiveState(
        input: ProductInput,
        isArchived: Boolean
    ) = viewModelScope.launch(Dispatchers.IO) {
        // A new product has nothing stored to archive, so that case cancels this coroutine without
        // calling the repository.
        when (input) {
            is ProductInput.EditProduct -> {
                // Data true posts archiveSucceeded and data false posts archiveFailed; an error
                // result goes to errorLiveData instead.
                val updateResult = productRepository.setArchived(input.productId, isArchived)
                updateResult.onData {
                    if (it) {
                        archiveSucceeded.postValue(Unit)
                    } else {
                        archiveFailed.postValue(Unit)
                    }
                }
                updateResult.onError { errorType ->
                    errorLiveData.postValue(errorType)
                }
            }
            is ProductInput.NewProduct -> cancel()
        }
    }
}
