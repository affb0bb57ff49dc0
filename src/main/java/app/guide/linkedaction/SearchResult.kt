/*
 * Outcome of a place search: either the list of matches or the thrown error.
 */
package app.guide.linkedaction

import app.places.data.PlaceAutocompleteResult

sealed class SearchResult {
    data class Found(val places: List<PlaceAutocompleteResult>): SearchResult()
    data class Error(val exception: Throwable): SearchResult()
}
