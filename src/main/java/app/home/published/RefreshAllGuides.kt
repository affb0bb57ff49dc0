package app.home.published

import timber.log.Timber

class RefreshAllGuides(private val viewModel: PublishedSectionViewModel) {
    suspend operator fun invoke() {
        viewModel.publishedGuideRepository.getGuideIds().onValueSuspend { guideIds ->
            val guidesCount = viewModel.publishedGuideRepository.getTotalGuideCount()

            // The count is read first, so pages cover every previously cached guide.
            // Number of pages + 1 for the end of the data
            val pagesNumber = guidesCount / viewModel.pageSize + 1

            val refreshedGuideIds = mutableListOf<String>()

            // With 45 guides, pages 0 to 2 load at offsets 0, 20 and 40.
            for (page in 0 until pagesNumber) {
                val result = viewModel.publishedGuideRepository.getGuidesPage(
                    pageSize = viewModel.pageSize,
                    offset = page * viewModel.pageSize
                )

                // A failed page stops the refresh and keeps the cached guides.
                if (result.hasError) {
                    Timber.e("Paging: Failed to refresh $page page")
                    return@onValueSuspend
                } else if (result.hasData) {
                    refreshedGuideIds.addAll(result.data!!.map { it.guideId })
                }

                Timber.d("Paging: Refreshed $page page")
            }

            viewModel.publishedGuideRepository.removeGuides(guideIds.filterNot { it in refreshedGuideIds })
        }
    }
}
