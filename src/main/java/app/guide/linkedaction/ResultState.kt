/*
 * Same two outcomes as PlaceState, loaded place details or a failure, as a separate type.
 */
package app.guide.linkedaction

import app.places.data.PlaceDetailsResult

sealed class ResultState {
    data class Success(val details: PlaceDetailsResult) :
        ResultState()


    data class Error(val exception: Throwable) :
        ResultState()
}
