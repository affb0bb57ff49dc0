/*
 * Applies a search result to the place picker: Found switches the screen to the empty or results
 * state and replaces the adapter's list.
 */
package app.guide.linkedaction

class SearchResultsHandler(private val fragment: SelectPlaceFragment) : (SearchResult) -> Unit {
  override fun invoke(searchResult: SearchResult) {
    when (searchResult) {
      // errors leave the current results state unchanged
      is SearchResult.Error -> Unit
      is SearchResult.Found -> {
        if (searchResult.places.isEmpty()) {
          fragment.showResultsState(SelectPlaceFragment.ResultsState.Empty)
        } else {
          fragment.showResultsState(SelectPlaceFragment.ResultsState.Results)
        }

        // Runs even for an empty result, so stale places are cleared; skipped when there is no
        // adapter.
        fragment.adapter?.run {
          places.clear()
          places.addAll(searchResult.places)
          notifyDataSetChanged()
        }
      }
    }
  }
}
