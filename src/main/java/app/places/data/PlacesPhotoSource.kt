/*
 * Declares a suspending source that fetches a place's photos, with an optional progress callback
 * and a size request. It also looks up photo metadata for a place id and can be cleared.
 */
package app.places.data

import com.google.android.libraries.places.api.model.PhotoMetadata
import app.prefs.Data
import kotlinx.coroutines.CoroutineScope

interface PlacesPhotoSource {
    suspend fun fetchPlacePhotos(
        scope: CoroutineScope,
        placeId: String,
        photos: List<PhotoMetadata>?,
        onProgress: ((Float) -> Unit)?,
        request: PlacesImageRequest
    ): Data<PlaceDetailsResult>

    suspend fun getPhotoMetadata(placeId: String): Data<List<PlaceAutocompleteResult>>

    fun clear()
}
