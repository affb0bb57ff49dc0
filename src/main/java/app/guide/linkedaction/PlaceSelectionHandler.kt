/*
 * Handles the outcome of a place details request. On success, the details go to the fragment's
 * listener if there is one. On failure, the error is logged and posted as a generic service error.
 */
package app.guide.linkedaction

import app.prefs.ServiceException
import timber.log.Timber

class PlaceSelectionHandler(private val viewModel: SelectPlaceViewModel,
                            private val fragment: SelectPlaceFragment) : (ResultState) -> Unit {

  override fun invoke(resultState: ResultState) {
    when (resultState) {
      is ResultState.Success -> {
        fragment.listener?.onPlaceSelected(resultState.details)
      }
      is ResultState.Error -> {
        Timber.e(resultState.exception, "Could not get details for selected place")
        viewModel.postError(ServiceException(ServiceException.ErrorType.GENERIC_ERROR))
      }
    }
  }

}
