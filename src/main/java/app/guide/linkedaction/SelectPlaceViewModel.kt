/*
 * Holds the place picker's state: search results, one-shot selection events, and the jobs for the
 * running search and detail lookups.
 */
package app.guide.linkedaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.SingleEventLiveData
import app.places.data.PlacesPhotoSource
import app.theme.base.BaseViewModel
import kotlinx.coroutines.Job

class SelectPlaceViewModel(val placesRepository: PlacesPhotoSource) : BaseViewModel() {
  val results: MutableLiveData<SearchResult> = MutableLiveData()
  /**
   * Read-only view of results for observers; values are posted through results.
   */
  val publicResults: LiveData<SearchResult> = results
  val events: SingleEventLiveData<ResultState> = SingleEventLiveData()

  var searchJob: Job? = null
  var getDetailsForPlaceId: Job? = null
}
