/*
 * Loads a person's published guides page by page and caches them per profile and filter through
 * the inherited feed position adapter. fetchPersonGuides picks a sort order, or a separate tag
 * fetch for tag filters, and passes the request to processPersonGuidesQuery, which picks the page
 * and stores results with updateItems.
 */
package app.guide.profile.repository

import app.feed.position.BaseFeedPositionAdapter
import app.feed.position.FeedCacheMode
import app.guide.dto.PublishedGuide
import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.guide.model2.ProfileFilter
import app.input.ProductOrder
import app.network.graphql.GraphQlExecutor
import app.network.graphql.PublishedGuidesRequest
import app.prefs.Data
import app.util.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class UserProfileGuideRepositoryImpl(
    internal val graphQlApi: GraphQlExecutor
) : BaseFeedPositionAdapter<Destination.Profile>(),
    UserProfileGuideRepository {

    /**
     * Keys combine user id and filter hash code, so user "a" with a filter hashing to 7 maps to
     * "a_7".
     */
    override fun getKey(key: Destination.Profile): String {
        return key.userId + "_" + key.profileFilter.hashCode()
    }

    override suspend fun fetchPersonGuides(
        personId: String,
        filter: ProfileFilter,
        skipCache: Boolean,
        scope: CoroutineScope?,
        cachePolicy: FeedCacheMode
    ): Data<List<GuideGridItem>> {
        val productOrder = when (filter) {
            is ProfileFilter.Unfiltered -> ProductOrder.FEEDPRIORITY_DESC
            is ProfileFilter.Untagged -> ProductOrder.PUBLISHEDAT_DESC
            is ProfileFilter.Tag -> {
                return processPersonGuidesQuery(personId, filter, skipCache, scope, cachePolicy, PersonGuidesForTagFetch(this, personId, filter))
            }
        }

        return processPersonGuidesQuery(personId, filter, skipCache, scope, cachePolicy) { page ->
            performApolloRequest({ PublishedGuidesRequest(graphQlApi, personId, 10, page, productOrder).execute() }) { responses ->
                responses?.filterNotNull()?.map { response ->
                    ViewUtils.toGridItem(PublishedGuide.fromResponse(response.fragments.publishedGuide))
                }
            }
        }
    }

    suspend fun processPersonGuidesQuery(
        personId: String,
        filter: ProfileFilter,
        skipCache: Boolean,
        scope: CoroutineScope?,
        cachePolicy: FeedCacheMode,
        performRequest: suspend (Int) -> Data<List<GuideGridItem>>
    ): Data<List<GuideGridItem>> {
        // skipCache restarts at page 0; otherwise the page number is whatever getCount returns for
        // this profile and filter.
        val page = if (skipCache) 0 else getCount(Destination.Profile(personId, filter, 0))
        val data = performRequest(page)

        // Items are stored only if the caller's scope, when given, is still active and data came
        // back, so a cancelled or failed fetch leaves the cache unchanged.
        if ((scope == null || scope.isActive) && data.data != null) {
            updateItems(Destination.Profile(personId, filter), data.data, skipCache, cachePolicy)
        }
        return data
    }
}
