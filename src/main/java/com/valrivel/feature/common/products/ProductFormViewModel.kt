/*
 * Holds shared form state for adding or editing a library product. Plain LiveData fields hold the
 * picked image, name, link preview, toggle and featuring guides, while single-event streams report
 * upload progress, errors and cancellation. setMediaUri records a picked image with its source
 * kind. createOrUpdateProduct then uploads that image unless it is already remote, updates
 * currentProduct or creates a new product, and clears the temporary products folder.
 */
package com.valrivel.feature.common.products

import android.net.Uri
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.files.FileManager
import app.guide.model2.ProductFeaturingGuide
import app.guide.model2.ProductImage
import app.guide.model2.ProductLinkData
import app.guide.model2.PurchaseMode
import app.valrivel.model.ProductImageRequest
import app.valrivel.model.LibraryProductV2
import app.network.graphql.MediaUploadManager
import app.product.repository.ProductDataStore
import app.product.repository.LibraryProductParams
import app.guide.editmedia.MediaSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ProductFormViewModel(
    val productRepository: ProductDataStore,
    val fileManager: FileManager,
    val mediaUploadManager: MediaUploadManager
) : BaseViewModel() {
    /**
     * When set, createOrUpdateProduct updates this product by id rather than creating a new one.
     */
    var currentProduct: LibraryProductV2? = null

    /**
     * Folder name passed to fileManager, which clearTempFiles deletes in full.
     */
    val productsFolder = "products"

    val rawFormState = SingleEventLiveData<ProductImageRequest>()
    /**
     * The empty lambda maps every request to Unit, so observers get a bare signal without the
     * request itself.
     */
    val formStateLive = rawFormState.map {}

    val changeFlag = SingleEventLiveData<Boolean>()
    val uploadStatus = SingleEventLiveData<UploadState>()
    val errorsLive = SingleEventLiveData<ProductExceptions>()
    val cancelSignal = SingleEventLiveData<Unit>()

    val rawMediaState = MutableLiveData<ProductImage>()
    val mediaStateLive: LiveData<ProductImage> = rawMediaState

    val rawProductName = MutableLiveData<String>()
    val productNameLive: LiveData<String> = rawProductName

    val rawPreview = MutableLiveData<ProductLinkData>()
    val previewLive: LiveData<ProductLinkData> = rawPreview

    val rawOptions = MutableLiveData<ToggleState>()
    val optionsLive: LiveData<ToggleState> = rawOptions

    val rawGuides = MutableLiveData<List<ProductFeaturingGuide>>()
    val guidesLive: LiveData<List<ProductFeaturingGuide>> = rawGuides

    val saveMode = MutableLiveData<FormMode>()

    fun setMediaUri(uri: Uri) {
        val mediaState = uri.toString()
        val mediaSource = when {
            URLUtil.isContentUrl(mediaState) -> MediaSource.LocalContent(uri)
            URLUtil.isFileUrl(mediaState) -> MediaSource.LocalFile(uri)
            URLUtil.isNetworkUrl(mediaState) -> MediaSource.Network(uri)
            else -> MediaSource.Unknown(uri)
        }
        rawMediaState.value = ProductImage(
            mediaState,
            mediaSource,
            false,
            false
        )
    }

    fun cancel() {
        job?.cancel()
        // File deletion runs off the main thread, so the signal uses postValue.
        viewModelScope.launch(Dispatchers.Default) {
            clearTempFiles()
            cancelSignal.postValue(Unit)
        }
    }

    protected fun clearTempFiles() {
        fileManager.deleteFilesDirFolder(productsFolder)
    }

    sealed class ProductExceptions : Exception() {
        class UploadMediaException : ProductExceptions()
        class UpdateException : ProductExceptions()
        /**
         * Carries the list of required fields that caused the failure.
         */
        class MissingFieldException(val requiredField: List<RequiredField>) : ProductExceptions()
    }

    enum class RequiredField {
        ProductName,
        ProductDisplayText
    }

    enum class ToggleState {
        Hidden,
        On,
        Off
    }

    enum class FormMode {
        Add, Update
    }

    /**
     * createOrUpdateProduct posts Uploading, then Updating, and then None at each of its exits.
     */
    enum class UploadState {
        None,
        Uploading,
        Updating,
        Archiving,
        Unarchiving
    }

    enum class PendingAction {
        None,
        Untag,
        Unlink,
        Remove,
        Archive,
        Unarchive
    }

    /**
     * Runs on Dispatchers.Default, so every LiveData write uses postValue. It returns the
     * repository result, or null if the upload fails or the coroutine is cancelled.
     */
    suspend fun createOrUpdateProduct(
        name: String,
        verb: String?,
        purchaseMode: PurchaseMode?,
        includeInShop: Boolean
    ) = withContext(Dispatchers.Default) {
        uploadStatus.postValue(UploadState.Uploading)
        var pendingMediaState = rawMediaState.value
        // Only a Network source yields a usable URL here. A local or unknown source leaves this
        // null, which triggers the upload below.
        var mediaUrl: Uri? = pendingMediaState?.fullSizeUrl?.let {
            when (it) {
                is MediaSource.Network -> it.remoteUri
                else -> null
            }
        }

        // Media that is not already remote has to be uploaded before saving
        if (mediaUrl == null && pendingMediaState != null) {
            val contentUri = mediaUploadManager.uploadProductImage(
                pendingMediaState.fullSizeUrl.getUri(),
                null,
                convertViaCache = true
            )
            mediaUrl = contentUri?.let { Uri.parse(it) }

            // If the coroutine was cancelled during the upload, the status is reset and nothing is
            // saved.
            if (!isActive) {
                uploadStatus.postValue(UploadState.None)
                return@withContext null
            }

            // A null upload result is reported as UploadMediaException, and the method returns
            // null without saving.
            if (mediaUrl == null) {
                uploadStatus.postValue(UploadState.None)
                postError(ProductExceptions.UploadMediaException())
                return@withContext null
            }
        }

        // In the update path, product.media is passed along with the new URL, and the name is
        // trimmed so stray spaces are not saved.
        uploadStatus.postValue(UploadState.Updating)

        // An existing product is updated, otherwise a new one is created
        val updateResults = currentProduct?.let { product ->
            productRepository.updateProduct(
                product.id, LibraryProductParams(
                    name.trim(),
                    verb,
                    purchaseMode,
                    mediaUrl?.toString(),
                    product.media,
                    includeInShop
                )
            )
        } ?: run {
            // The create path passes no id and no existing media, and it names includeInShop so
            // the other parameters keep their defaults.
            productRepository.createProduct(
                LibraryProductParams(
                    name.trim(),
                    verb,
                    purchaseMode,
                    mediaUrl?.toString(),
                    includeInShop = includeInShop
                )
            )
        }

        // This point is reached only after the repository call. The early returns above leave the
        // temporary files in place.
        clearTempFiles()
        uploadStatus.postValue(UploadState.None)
        return@withContext updateResults
    }

    fun loadGuidesTaggedWithProduct(productId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            // Runs on a background dispatcher, so whatever onData delivers is posted rather than
            // set.
            productRepository.getGuidesFeaturingProduct(productId).onData {
                rawGuides.postValue(it)
            }
        }
    }

    /**
     * Uses postValue, so it can be called from any thread.
     */
    fun postError(e: ProductExceptions) {
        errorsLive.postValue(e)
    }
}
