package app.miberel.section

import app.guide.model2.GuideGridItem
import app.guide.model2.PlaceTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Reloads every page loaded so far and replaces the current guides with the result.
internal suspend fun CoroutineScope.refreshData(viewModel: MibeRelSectionViewModel) {
  val fetchedGuides = arrayListOf<GuideGridItem>()
  var hasMore = true
  // Reports no more pages while the refresh runs.
  viewModel.hasMorePages.postValue(false)
  // Refetches offsets 0 through the last loaded page, for example 0, 20 and 40 for pageIndex 3.
  // pageIndex itself is unchanged.
  for (i in 0 until viewModel.pageIndex) {
    // Returning here leaves hasMorePages false.
    if (isActive.not()) {
      return
    }
    val offset = i * PAGE_SIZE
    val isFirstPage = i == 0
    val result = if (viewModel.dataType != PlaceTab.History) {
      viewModel.mibeRelRepository.getBookmarkedGuides(offset, isFirstPage)
    } else {
      viewModel.mibeRelRepository.getViewHistoryGuides(offset, isFirstPage)
    }
    result.onData { guideGridItems ->
      hasMore = viewModel.isLastPage(guideGridItems).not()
      fetchedGuides.addAll(guideGridItems)
    }
    result.onError {
      if (isActive) {
        viewModel.postError(it)
      }
    }
  }
  viewModel.hasMorePages.postValue(hasMore)
  // If every page failed or was empty, the current guides stay.
  if (fetchedGuides.isNotEmpty()) {
    viewModel.appendGuides(true, fetchedGuides)
  }
}
