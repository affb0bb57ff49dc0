/*
 * Declares search over guides, people and tags, with offset paging for each, plus a store of
 * recent query strings. It extends KeyedListStore keyed by Search destinations holding guide grid
 * items. loadMoreGuideResults pages by a FeedCacheMode rather than an offset.
 */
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

interface SearchRepository : KeyedListStore<Destination.Search, GuideGridItem> {
    suspend fun searchItems(
        query: String,
        offset: Int,
        scope: CoroutineScope
    ): Data<SearchResults>

    /**
     * Takes the query text and returns a list of query strings, matching the list shape used by
     * the other recent-query calls.
     */
    suspend fun addRecentQuery(
        query: String
    ): List<String>

    suspend fun searchPeople(
        query: String,
        offset: Int
    ): Data<List<FeedItem.FeedPersonItem>>

    suspend fun searchTags(
        query: String,
        offset: Int
    ): Data<List<FeedItem.FeedTagItem>>

    suspend fun loadMoreGuideResults(
        query: String,
        mode: FeedCacheMode
    ): Data<List<GuideGridItem>>

    /**
     * removeRecentQuery drops the text given from past queries and returns the rest, and
     * getAllRecentQueries returns them all.
     */
    suspend fun removeRecentQuery(query: String): List<String>
    suspend fun getAllRecentQueries(): List<String>
}
