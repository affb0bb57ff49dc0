/*
 * Fetches a place's photo details through the view model's places repository, then on the main
 * dispatcher posts a success or error place state. It also posts a bitmap thumbnail taken from the
 * first returned image.
 */
package app.guide.linkedaction

import app.places.data.PlacesImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchLocationDetails(
    scope: CoroutineScope,
    viewModel: LinkedActionViewModel,
    placeId: String
) {
    val response =
        viewModel.placesRepository.fetchPlacePhotos(scope, placeId, photos = null, onProgress = null, request = PlacesImageRequest.DEFAULT)
    withContext(Dispatchers.Main) {
        response.onData { details ->
            viewModel.placeState.postValue(PlaceState.Success(details))
        }
        response.onError { cause ->
            viewModel.placeState.postValue(PlaceState.Error(cause))
        }
        // With no data or an empty image list this is null, so the thumbnail is posted as null
        // rather than left unchanged.
        val bitmap = response.data?.images?.firstOrNull()
        viewModel.thumbnail.postValue(
            if (bitmap != null) Thumbnail.BitmapThumbnail(bitmap.bitmap) else null
        )
    }
}
