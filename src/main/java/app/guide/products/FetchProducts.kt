package app.guide.products

import app.guide.model2.ArchiveFilter
import app.guide.model2.ProgressState
import app.valrivel.model.NameComparator

internal suspend fun ProductSearchViewModel.fetchProducts(
  query: String
) {
  // A blank query loads the unarchived products, otherwise the query is searched.
  when {
    query.isBlank() -> repository.getProductsByQuery(ArchiveFilter.Unarchived)
    else -> repository.searchCachedProducts(query)
  }.onData {
    // Both query branches go through the same NameComparator sort.
    results.postValue(it.sortedWith(NameComparator))
  }

  // Reached after either branch, so the state returns to Idle.
  stateLiveData.postValue(ProgressState.Idle)
}
