/*
 * Holds the form state for entering or editing a product, on top of ProductFormViewModel.
 * setupFormToEdit puts the form in update mode and loads every product, archived ones included, on
 * the IO dispatcher. It then fills the name, link, shop toggle, image and current-product fields
 * from the product whose id matches the instance's productId. After that it copies the instance's
 * own units, description and quantity and raises changeFlag. navigation carries one-shot actions
 * to the screen, and the package's save and delete helpers post their results to it.
 */
package app.guide.products

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SingleEventLiveData
import app.guide.model2.ImageSize
import app.guide.model2.ProductImage
import app.guide.model2.ProductLinkData
import app.valrivel.model.ProductV2Instance
import app.network.graphql.MediaUploadManager
import app.files.FileManager
import app.product.repository.ProductDataStore
import app.guide.model2.PurchaseMode
import app.guide.editmedia.MediaSource
import app.util.getUrlForSize
import app.guide.model2.ArchiveFilter
import com.valrivel.feature.common.products.ProductFormViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnterProductViewModel(
    productRepository: ProductDataStore,
    fileManager: FileManager,
    mediaUploadManager: MediaUploadManager
) : ProductFormViewModel(productRepository, fileManager, mediaUploadManager) {

    data class SuggestionParams(
        val productName: String?,
        val quantity: String?,
        val unit: String?
    )

    /**
     * Holds the coroutine started by setupFormToEdit; each call replaces the reference.
     */
    private var loadJob: Job? = null
    var formParams: MediaInput? = null

    // events controlled by the view model
    val navigation = SingleEventLiveData<ProductFormAction>()

    val description = MutableLiveData<String>()
    val unit = MutableLiveData<String>()
    val quantity = MutableLiveData<String>()

    val loading = MutableLiveData<Boolean>()

    var isEnabled = true

    /*
       Member Functions
     */

    fun formatSuggestion(suggestion: SuggestionParams): String {
        val productName = suggestion.productName
        val quantity = suggestion.quantity
        val unit = suggestion.unit

        val builder = StringBuilder()

        // Parts that are null or blank are skipped, and quantity and unit each add a trailing
        // space. For example, "2", "kg", "Rice" gives "2 kg Rice", while "2", "kg" and a blank
        // name give "2 kg ".
        if (!quantity.isNullOrBlank()) {
            builder.append(quantity).append(" ")
        }
        if (!unit.isNullOrBlank()) {
            builder.append(unit).append(" ")
        }
        if (!productName.isNullOrBlank()) {
            builder.append(productName)
        }

        return builder.toString()
    }

    fun setupFormToEdit(product: ProductV2Instance) {
        saveMode.value = FormMode.Update

        loadJob = viewModelScope.launch {
            // ArchiveFilter.All is used so that an archived product can still be found and then
            // shown with its toggle hidden.
            val libraryData = withContext(Dispatchers.IO) { productRepository.loadProducts(ArchiveFilter.All) }
            // stop without filling the form if the job was cancelled meanwhile
            if (!isActive) return@launch
            libraryData.let { library ->
                val productV2 = library.firstOrNull { it.id == product.productId }
                rawProductName.value = productV2?.name ?: ""
                // PurchaseMode.valueOf throws IllegalArgumentException if linkText is not the
                // exact name of a constant.
                rawPreview.value = ProductLinkData(productV2?.url, productV2?.linkText?.let { PurchaseMode.valueOf(it) })
                // A product that is archived or missing hides the shop toggle. Otherwise
                // includeInShop picks On or Off, and the null case has already been handled by the
                // first branch.
                rawOptions.value = when (productV2?.archived) {
                    true, null -> ToggleState.Hidden
                    false -> when (productV2!!.includeInShop) {
                        true -> ToggleState.On
                        false -> ToggleState.Off
                    }
                }
                val thumbnailUrl = productV2?.media?.getUrlForSize(ImageSize.Thumbnail180)
                val imageUrl = productV2?.media?.getUrlForSize(ImageSize.MaxSize)
                // The image is set only when both the thumbnail and the full-size URL exist;
                // otherwise the earlier media state stays.
                if (thumbnailUrl != null && imageUrl != null) {
                    val uri = Uri.parse(imageUrl)
                    rawMediaState.value = ProductImage(thumbnailUrl, MediaSource.Network(uri), originalPhoto = true, isSuggestedImage = false)
                }
                currentProduct = productV2?.copy()
                productV2?.run { loadGuidesTaggedWithProduct(id) }
            }

            // These three values come from the passed instance, not from the library entry.
            unit.value = product.units ?: ""
            description.value = product.description ?: ""
            quantity.value = product.quantity
            changeFlag.value = true
        }
    }


}
