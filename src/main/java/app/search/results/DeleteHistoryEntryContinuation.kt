package app.search.results

class DeleteHistoryEntryContinuation(
    val viewModel: SearchViewModel,
    val query: String
) {
    /**
     * Reloads historyItems from the repository using the given query.
     */
    suspend fun run() {
        viewModel.historyItems.value = viewModel.searchRepository.getRecentQueries(query)
    }
}
