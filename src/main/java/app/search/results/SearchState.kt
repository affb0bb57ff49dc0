/*
 * Two singleton states: showing search history, or showing search results.
 */
package app.search.results

sealed class SearchState {
    object History : SearchState()
    object Results : SearchState()
}
