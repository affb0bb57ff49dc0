/*
 * Collects the guide, product and place linked to an action and assembles them into a
 * LinkedActionOutputParams that is emitted through `state`. Place data arrives through setPlace,
 * and products arrive through onLinkedProduct, which resolves the product off the main thread and
 * writes the result back on Main. buildState reads the current LiveData values and linkSelection,
 * so its result depends on what has been set before it is called. publishIfReady emits on its own
 * only for a selection that had nothing linked, and otherwise callers emit through publishState.
 */
package app.guide.linkedaction

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.valrivel.model.ProductV2Instance
import app.guide.model.LinkedGuide
import app.guide.model.LinkedPlace
import app.guide.model.LinkedProduct
import app.guide.model2.GuideGridItem
import app.guide.model2.ImageUri
import app.guide.products.MediaInput
import app.guide.profile.api.GuideRepository
import app.places.data.PlaceDetailsResult
import app.places.data.PlacesPhotoSource
import app.product.repository.ProductDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LinkedActionViewModel(val publishedGuideRepository: GuideRepository, val productRepository: ProductDataStore, val placesRepository: PlacesPhotoSource) : BaseViewModel() {

    val state = SingleEventLiveData<LinkedActionOutputParams>()
    val linkedGuideData = MutableLiveData<LinkedGuide>()

    val detailsData = MutableLiveData<ImageUri>()
    val linkedItem = MutableLiveData<LinkedProduct>()
    var placeDetailsJob: Job? = null

    val loadedData = MutableLiveData<ImageUri>()

    /**
     * Incoming selection: its place remote id can be carried into the output, and its link fields
     * decide whether publishIfReady may emit.
     */
    var linkSelection: LinkedActionInputParams? = null

    val placeState = MutableLiveData<PlaceState>()
    val photos = MutableLiveData<List<Uri>?>()
    val thumbnail = MutableLiveData<Thumbnail?>()
    val extraData = MutableLiveData<GuideGridItem?>()


    @JvmField val openEvents = SingleEventLiveData<Unit>()
    @JvmField val actionEvents = SingleEventLiveData<MediaInput>()

    @JvmField val closeEvents = SingleEventLiveData<Unit>()
    val refreshEvents = SingleEventLiveData<Unit>()


    fun openProductDetails() {
        // Does nothing until a product has been linked and that product carries an instance.
        val item = linkedItem.value ?: return
        val instance = item.instance ?: return
        actionEvents.value = MediaInput.UpdateInstance(instance, isLinkedProduct = true)
    }

    fun buildState(): LinkedActionOutputParams {
        // Keep the remote id of the selected place only when it is the same place as the loaded details
        val uiState = (placeState.value as? PlaceState.Success)?.details?.let { placeDetails ->
            linkSelection?.linkedPlace?.let { selectedPlace ->
                if (placeDetails.googlePlacesId == selectedPlace.googlePlaceId && placeDetails.name == selectedPlace.name) {
                    // Example: the loaded details and the selected place share both id and name,
                    // so the selection's remoteId is kept.
                    LinkedPlace(
                        placeDetails.googlePlacesId,
                        placeDetails.name,
                        linkSelection?.linkedPlace?.remoteId,
                        placeDetails.location?.latitude,
                        placeDetails.location?.longitude,
                    )
                } else {
                    // Returning null here falls through to the `?:` below, so a mismatched place
                    // still yields a LinkedPlace without a remote id. uiState is null only when
                    // placeState is not Success.
                    null
                }
            } ?: LinkedPlace(
                placeDetails.googlePlacesId,
                placeDetails.name,
                null,
                placeDetails.location?.latitude,
                placeDetails.location?.longitude,
            )
        }
        return LinkedActionOutputParams(
            linkedGuideData.value,
            linkedItem.value,
            uiState,
            photos.value,
            linkSelection,
            extraData.value,
        )
    }

    fun setPlace(place: PlaceDetailsResult, imageUris: List<Uri>?, thumbnailUri: Uri?) {
        photos.value = imageUris
        if (thumbnailUri != null) thumbnail.value = Thumbnail.UriThumbnail(thumbnailUri)
        else thumbnail.value = null
        // This must be set before publishIfReady, because buildState reads placeState to build the
        // place link.
        placeState.value = PlaceState.Success(place)
        publishIfReady()
    }

    fun onLinkedProduct(productInstance: ProductV2Instance, minimal: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the product already attached to the instance and only falls back to the cache
            // lookup, which runs on the IO dispatcher.
            val product = productInstance.libraryProduct ?: productRepository.getCachedProduct(productInstance.productId)
            // LiveData.value may only be assigned on the main thread, which is why the code
            // switches back to Main here.
            withContext(Dispatchers.Main) {
                // If no product is found, nothing is updated or published.
                if (product != null) {
                    val libraryProduct = LinkedProduct.fromProduct(product, productInstance)
                    linkedItem.value = libraryProduct
                    loadedData.value = libraryProduct.image
                    // When minimal is set, the state is emitted at once, skipping the
                    // publishIfReady checks.
                    if (minimal)
                        publishState()
                }

            }
        }
    }

    fun publishState() {
        state.value = buildState()
    }

    fun publishIfReady(): Boolean {
        val selection = linkSelection
        // Example: a selection that already has a linkedPlace returns false without building
        // anything.
        if (selection != null && selection.linkedGuide == null && selection.linkedProduct == null && selection.linkedPlace == null) {
            val state = buildState()

            // Publishes only when linkCount() reports 1, and any other count returns false.
            // publishState builds the state again rather than reusing this one.
            if (state.linkCount() == 1) {
                publishState()
                return true
            }
        }
        return false
    }
}
