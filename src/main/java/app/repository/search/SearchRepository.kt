package app.repository.search

import androidx.lifecycle.LiveData
import app.feed.position.FeedCacheMode
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.GuideGridItem
import app.guide.model2.SearchResults
import app.guide.store.KeyedListStore
import app.prefs.Data
import kotlinx.coroutines.CoroutineScope

/**
 * Also a KeyedListStore of grid items keyed by Destination.Search.
 */
interface SearchRepository : KeyedListStore<Destination.Search, GuideGridItem> {
    /**
     * The caller's CoroutineScope is passed in for work tied to that search.
     */
    suspend fun searchItems(
        query: String,
        page: Int,
        scope: CoroutineScope
    ): Data<SearchResults>

    suspend fun getSuggestions(
        query: String
    ): List<String>

    suspend fun getCategories(
        query: String,
        page: Int
    ): Data<List<FeedItem.FeedPersonItem>>

    suspend fun getFilters(
        query: String,
        page: Int
    ): Data<List<FeedItem.FeedTagItem>>

    /**
     * The FeedCacheMode argument decides how cached results are used.
     */
    suspend fun getResults(
        query: String,
        mode: FeedCacheMode
    ): Data<List<GuideGridItem>>

    /**
     * getRecentQueries narrows past queries by the text given, and getAllRecentQueries returns
     * them unfiltered.
     */
    suspend fun getRecentQueries(query: String): List<String>
    suspend fun getAllRecentQueries(): List<String>
}
