/*
 * Outcome of loading place details: either the loaded details or the failure.
 */
package app.guide.linkedaction

import app.places.data.PlaceDetailsResult

sealed class PlaceState {
    data class Success(val details: PlaceDetailsResult) :
        PlaceState()


    data class Error(val exception: Throwable) :
        PlaceState()
}
