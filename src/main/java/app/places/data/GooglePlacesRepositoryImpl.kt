/*
 * Fetches place details, photos and autocomplete predictions from a PlacesClient and wraps each
 * outcome in Data. fetchPlacePhotos gets a place from a small LRU cache or from the client, then
 * picks which photo metadata to load. It hands that list to getPlaceImages, which downloads the
 * bitmaps one by one and reports progress. Both suspend entry points catch every failure except
 * cancellation and return it inside Data instead of throwing.
 */
package app.places.data

import android.util.LruCache
import app.prefs.Data
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.PhotoMetadata
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPhotoRequest
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * [PlacesPhotoSource] impl which integrates with Google Places SDK.
 */
class GooglePlacesRepositoryImpl(
    private val placesClient: PlacesClient,
) : PlacesPhotoSource {

    /**
     * Holds up to 10 fetched places keyed by place id, so repeat calls for a place skip the
     * details fetch. Photos are still downloaded on every call.
     */
    private val placeCache = LruCache<String, Place>(10)

    override suspend fun fetchPlacePhotos(
        scope: CoroutineScope,
        placeId: String,
        photos: List<PhotoMetadata>?,
        onProgress: ((Float) -> Unit)?,
        imageRequest: PlacesImageRequest,
    ): Data<PlaceDetailsResult> {
        val request = FetchPlaceRequest.builder(
            placeId,
            listOf(
                Place.Field.ADDRESS,
                Place.Field.ID,
                Place.Field.LAT_LNG,
                Place.Field.NAME,
                Place.Field.PHOTO_METADATAS,
            )
        ).build()
        return try {
            val place = placeCache[placeId] ?: run {
                val place = placesClient.awaitFetchPlace(request).place
                placeCache.put(placeId, place)
                place
            }
            // A photos list passed in wins. Otherwise photosToGet -1 takes all metadata and a
            // positive n takes the first n (3 of 5 gives 3). Zero or any other negative value
            // gives none.
            val photos = photos
                ?: when (imageRequest.photosToGet) {
                    -1 -> place.photoMetadatas ?: emptyList()
                    else -> {
                        if (imageRequest.photosToGet > 0) {
                            place.photoMetadatas?.take(imageRequest.photosToGet) ?: emptyList()
                        } else {
                            emptyList()
                        }
                    }
                }
            // A photo fetch that throws here reaches the catch below, so one failed photo turns
            // the whole call into an error result.
            val images = getPlaceImages(scope, photos, onProgress, imageRequest.maxWidth, imageRequest.maxHeight)
            // A place without an id or a name yields Data(null, null), which carries neither a
            // result nor a throwable.
            if (place.id != null && place.name != null) {
                val placeData = PlaceDetailsResult(
                    googlePlacesId = place.id!!,
                    name = place.name!!,
                    address = place.address,
                    location = place.latLng?.let {
                        PlaceLocation(it.latitude, it.longitude)
                    },
                    images,
                )
                Data(placeData)
            } else {
                Data(null, null)
            }
        } catch (e: CancellationException) {
            // Rethrown so the catch-all below does not swallow coroutine cancellation.
            throw e
        } catch (e: Throwable) {
            Data(null, e)
        }
    }

    override suspend fun getPhotoMetadata(query: String): Data<List<PlaceAutocompleteResult>> {
        val findAutocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .build()
        return try {
            val result = placesClient.awaitFindAutocompletePredictions(
                findAutocompletePredictionsRequest
            )
            // Primary and secondary text are turned into plain strings, with no character style
            // passed.
            val results = result.autocompletePredictions.map {
                PlaceAutocompleteResult(
                    googlePlacesId = it.placeId,
                    primaryText = it.getPrimaryText(null).toString(),
                    secondaryText = it.getSecondaryText(null).toString()
                )
            }
            Data(results)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Data(null, e)
        }
    }

    override fun clear() {
        // Just to create a new session
        AutocompleteSessionToken.newInstance()
    }

    /**
     * Downloads each photo in turn, bounded by maxWidth and maxHeight when they are given, and
     * returns the results in input order.
     */
    suspend fun getPlaceImages(
        scope: CoroutineScope,
        photos: List<PhotoMetadata>,
        onProgress: ((Float) -> Unit)?,
        maxWidth: Int?,
        maxHeight: Int?,
    ): List<PlaceImageResult> {
        val placeImages = mutableListOf<PlaceImageResult>()
        var count = 0
        // Progress starts at 0, moves to count/total after each photo, then ends at 1. Four photos
        // report 0, 0.25, 0.5, 0.75, 1 and then 1 again. An empty list reports 0 then 1 without
        // dividing.
        onProgress?.invoke(0f)
        photos.forEach { photoMetadata ->
            if (scope.isActive) {
                val req = FetchPhotoRequest.builder(photoMetadata).apply {
                    if (maxWidth != null) setMaxWidth(maxWidth)
                    if (maxHeight != null) setMaxHeight(maxHeight)
                }.build()
                val photoRes = placesClient.awaitFetchPhoto(req)
                count += 1
                onProgress?.invoke(count.toFloat() / photos.count())
                placeImages.add(
                    PlaceImageResult(
                        photoMetadata,
                        photoRes.bitmap,
                    )
                )
            }
        }
        onProgress?.invoke(1f)
        return placeImages
    }

}
