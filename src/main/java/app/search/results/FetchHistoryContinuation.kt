package app.search.results

class FetchHistoryContinuation(
    val viewModel: SearchViewModel
) {
    /**
     * Replaces historyItems with every recent query the repository returns.
     */
    suspend fun run() {
        viewModel.historyItems.value = viewModel.searchRepository.getAllRecentQueries()
    }
}
