/*
 * Loads one further page for a search target and feeds the outcome back into it. The loading flag
 * is cleared before the scope is checked, so it is reset even after cancellation.
 */
package app.search.results

import app.data.base.DataState
import app.guide.model2.FeedUpdateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SearchNextPageContinuation(
    private val target: SearchViewModel.SearchTarget,
    private val loadNextPage: suspend (Int) -> DataState,
    private val showError: (FeedUpdateType) -> Unit
) {

    suspend fun run(scope: CoroutineScope) {
        val dataState = loadNextPage(target.page)

        target.setLoading(false, FeedUpdateType.Append)

        when {
            // If the scope is no longer active, the loaded page is dropped.
            !scope.isActive -> Unit
            else -> {
                dataState.onData { guides ->
                    target.appendResults(guides, FeedUpdateType.Append)
                }
                dataState.onEmpty {
                    // An empty page still appends an empty list.
                    target.appendResults(emptyList(), FeedUpdateType.Append)
                }
                dataState.onError(showError)
            }
        }
    }
}
