/*
 * Runs search queries through the GraphQL executor, turns each response into feed items, and keeps
 * the recent-query history in app preferences. Guide results are cached per query through the
 * inherited feed-position adapter. searchItems stores the first page. loadMoreGuideResults takes
 * its offset from how many guides are already cached for that query, then stores the next page.
 * The history is read and written back as a whole list on the IO dispatcher.
 */
package app.repository.search

import app.prefs.AppPrefs
import app.prefs.Data
import app.prefs.SaveSearchHistoryAction
import app.prefs.SearchHistoryEditor
import app.network.graphql.GraphQlExecutor
import app.network.graphql.SearchEverythingAction
import app.network.graphql.SearchGuidesAction
import app.network.graphql.SearchPeopleContinuation
import app.network.graphql.SearchTagsRequest
import app.guide.model2.Destination
import app.guide.model2.FeedItem.FeedPersonItem
import app.guide.model2.FeedItem.FeedTagItem
import app.guide.model2.GuideGridItem
import app.guide.model2.SearchResults
import app.feed.position.BaseFeedPositionAdapter
import app.feed.position.FeedCacheMode
import app.client.util.getResizedUrl
import com.valrivel.data.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class SearchRepositoryImpl(
    private val graphQLApi: GraphQlExecutor,
    private val sessionStorage: AppPrefs
) : BaseFeedPositionAdapter<Destination.Search>(), SearchRepository {


    /**
     * Asks for guides, people and tags at the given position, 20 per request. Each list falls back
     * to empty when the response or its field is null, and null entries are dropped.
     */
    override suspend fun searchItems(query: String, position: Int, scope: CoroutineScope): Data<SearchResults> {
        return performApolloRequest(
            { graphQLApi.execute { SearchEverythingAction(graphQLApi, query, position, 20)() } },
            {
                // Each guide goes through getResizedUrl with 720 and 864, which are double 360 and
                // 432.
                val guides = it?.searchForGuides?.filterNotNull()?.map { guide ->
                    guide.fragments.homeGuideItem.getResizedUrl(360 * 2, (432 * 2))
                } ?: emptyList()
                val people = it?.searchForPeople?.filterNotNull()?.map { person -> FeedPersonItem(User.fromBasicFields(person.fragments.simpleUserFields)) } ?: emptyList()
                // A tag entry whose tag value is null is skipped instead of producing an item.
                val tags = it?.searchForTags?.filterNotNull()?.mapNotNull { tag -> tag.tag?.let { FeedTagItem(it) } } ?: emptyList()

                SearchResults(guides, people, tags)
            }
        ).also { data ->
            // Only cache the guides while the caller is still interested in the result
            if (scope.isActive) data.data?.guides?.let {
                // The first page is stored with the true flag and CacheAndBroadcast.
                // loadMoreGuideResults stores later pages with false and the caller's mode.
                updateItems(
                    Destination.Search(query),
                    it,
                    true,
                    FeedCacheMode.CacheAndBroadcast
                )
            }
        }
    }

    /**
     * Cache entries are keyed by query text alone.
     */
    override fun getKey(key: Destination.Search): String = key.query


    /**
     * For example, history [b, a, c] with entry a gives [a, b, c]. distinct keeps the first
     * occurrence, so the older copy of a is dropped.
     */
    override suspend fun addRecentQuery(entry: String): List<String> = withContext(Dispatchers.IO) {
        val list = sessionStorage.searchHistory
        // Newest entry first, without duplicates, at most 10 entries
        val history = (listOf(entry) + list).distinct().take(10)

        // The whole trimmed list is written back in place of the stored history.
        sessionStorage.edit(SearchHistoryEditor(sessionStorage, history))
        history
    }


    /**
     * Fetches a further page of people, 20 per request. For a null response the mapper returns
     * null instead of an empty list.
     */
    override suspend fun searchPeople(query: String, position: Int): Data<List<FeedPersonItem>> {
        return performApolloRequest(
            { graphQLApi.execute { SearchPeopleContinuation(graphQLApi, query, position, 20)() } },
            { it?.map { person -> FeedPersonItem(User.fromBasicFields(person.fragments.simpleUserFields)) } }
        )
    }

    /**
     * This request runs through its own execute call rather than being wrapped in
     * graphQLApi.execute.
     */
    override suspend fun searchTags(query: String, position: Int): Data<List<FeedTagItem>> {
        return performApolloRequest(
            { SearchTagsRequest(graphQLApi, query, position, 20).execute() },
            { it?.map(::FeedTagItem) }
        )
    }


    override suspend fun loadMoreGuideResults(query: String, mode: FeedCacheMode): Data<List<GuideGridItem>> {
        // The offset is the number of guides already cached under this query, so the next page
        // starts right after them. It relies on searchItems having stored the first page under
        // the same query key.
        val offset = getCount(Destination.Search(query))
        return performApolloRequest(
            { graphQLApi.execute { SearchGuidesAction(graphQLApi, query, offset, 20)() } },
            {
                it?.map { guide ->
                    guide.fragments.homeGuideItem.getResizedUrl(360 * 2, (432 * 2))
                }
            }
        ).also { data ->
            data.data?.let {
                // Nothing is cached when the mapped result is null. Unlike searchItems, this step
                // does not check whether a scope is still active.
                updateItems(
                    Destination.Search(query),
                    it,
                    false,
                    mode
                )
            }
        }
    }


    /**
     * Every copy of entry is removed, so [a, b, a] without a becomes [b]. take(10) also trims a
     * stored list longer than 10.
     */
    override suspend fun removeRecentQuery(entry: String): List<String> = withContext(Dispatchers.IO) {
        val history = sessionStorage.searchHistory
        val recent = history.filter { it != entry }.take(10)
        sessionStorage.edit(SearchHistoryEditor(sessionStorage, recent))
        recent
    }

    /**
     * The stored history is returned as it is, with no trimming or deduplication.
     */
    override suspend fun getAllRecentQueries(): List<String> = withContext(Dispatchers.IO) {
        sessionStorage.searchHistory
    }
}
