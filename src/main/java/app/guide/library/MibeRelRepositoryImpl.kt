/*
 * Fetches bookmarked and view-history guides through the GraphQL executor in pages of 20 and maps
 * each published-guide fragment to a grid item. On success, the list is stored in the ListCache
 * under the matching Destination. performApolloRequest runs the request and then the transform,
 * and the cache is updated only when the result carries non-null data, so failed fetches leave
 * cached lists unchanged. getKey turns each Destination into the string key the cache uses.
 */
package app.guide.library

import app.feed.position.FeedCacheMode
import app.guide.dto.PublishedGuide
import app.guide.model2.Destination
import app.guide.model2.Destination.History as HistoryDestination
import app.guide.model2.Destination.Saved as SavedDestination
import app.guide.model2.GuideGridItem
import app.guide.store.ListCache
import app.network.graphql.BookmarkedGuidesState
import app.network.graphql.GraphQlExecutor
import app.network.graphql.ViewsHistoryGuidesFetcher
import app.prefs.Data
import app.util.toGridItem

class MibeRelRepositoryImpl(private val graphQLApi: GraphQlExecutor) :
    ListCache<Destination, GuideGridItem>(), MibeRelRepository {

    /**
     * offset is where the page of 20 starts; force and FeedCacheMode.Cache are passed on to
     * updateItems with the mapped list.
     */
    override suspend fun getBookmarkedGuides(offset: Int, force: Boolean): Data<List<GuideGridItem>> =
        performApolloRequest(
            request = {
                graphQLApi.execute { BookmarkedGuidesState(graphQLApi, 20, offset).execute() }
            },
            transform = { response ->
                response?.filterNotNull()?.map {
                    // filterNotNull first drops null entries from the bookmarked response, which
                    // the history mapping below does not do.
                    PublishedGuide.fromResponse(it.fragments.publishedGuide).toGridItem()
                }
            }
        ).also { result -> result.data?.let { updateItems(SavedDestination(), it, force, FeedCacheMode.Cache) } }

    override suspend fun getViewHistoryGuides(offset: Int, force: Boolean): Data<List<GuideGridItem>> =
        performApolloRequest(
            request = {
                graphQLApi.execute { ViewsHistoryGuidesFetcher(graphQLApi, 20, offset).fetch() }
            },
            transform = { response ->
                response?.map {
                    PublishedGuide.fromResponse(it.fragments.publishedGuide).toGridItem()
                }
            }
        ).also { result -> result.data?.let { updateItems(HistoryDestination(), it, force, FeedCacheMode.Cache) } }

    /**
     * Destinations other than History and Saved get a null key.
     */
    override fun getKey(key: Destination) = when (key) {
        is HistoryDestination -> "history"
        is SavedDestination -> "saved"
        else -> null
    }
}
