/*
 * Fetches photos for a chosen autocomplete place by its places id and posts the outcome to the
 * view model's events as Success or Error.
 */
package app.guide.linkedaction

import app.guide.model2.ProgressState
import app.places.data.PlaceAutocompleteResult
import app.places.data.PlacesImageRequest
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.autocompletePlaceSelected(viewModel: SelectPlaceViewModel, place: PlaceAutocompleteResult) {
  viewModel.placesRepository.fetchPlacePhotos(this, place.googlePlacesId, null, null, PlacesImageRequest.DEFAULT).run {
    onData {
      viewModel.events.postValue(ResultState.Success(it))
    }

    onError {
      viewModel.events.postValue(ResultState.Error(it))
    }

    // Runs whatever the outcome, returning progress to Idle.
    viewModel.stateLiveData.postValue(ProgressState.Idle)
  }
}
