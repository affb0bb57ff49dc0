/*
 * Waits 300 ms, queries the repository with the text, posts Found or Error to results and then
 * resets progress to Idle.
 */
package app.guide.linkedaction

import app.guide.model2.ProgressState
import kotlinx.coroutines.delay

suspend fun loadResults(viewModel: SelectPlaceViewModel, query: String) {
  // Cancelling the calling job during this pause skips the lookup.
  delay(300)

  viewModel.placesRepository.getPhotoMetadata(query).run {
    onData {
      viewModel.results.postValue(SearchResult.Found(it))
    }
    onError {
      viewModel.results.postValue(SearchResult.Error(it))
    }
    viewModel.stateLiveData.postValue(ProgressState.Idle)
  }
}
