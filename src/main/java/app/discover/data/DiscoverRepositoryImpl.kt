/*
 * Loads discover content through GraphQL and converts the responses into tag filters, filter names
 * and guide grid items. Each call wraps a request in graphQLApi.exceptionHandler, hands it to
 * performApolloRequest, and supplies a lambda that maps the raw result. fetchGuidesForQuery reads
 * the item count stored under a Destination key with getCount to choose its offset. When
 * broadcasting, it writes the new items back under the same keys with updateItems and posts a
 * DiscoverUpdate to guidesLiveData. In this class the stored items change only in that broadcast
 * branch.
 */
package app.discover.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.feed.position.BaseFeedPositionAdapter
import app.feed.position.FeedCacheMode
import app.guide.model2.ComposedTagFilterQuery
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.TagFilter
import app.guide.model2.TagFilterQuery
import app.network.graphql.GetHomeScreenFiltersContinuation
import app.network.graphql.GraphQlExecutor
import app.network.graphql.GuidesForQueryCoroutine
import app.network.graphql.GuidesForQueryFetcher
import app.network.graphql.HomeScreenFiltersNamesContinuation
import app.prefs.Data
import app.util.ViewUtils.toGuideGridItem

class DiscoverRepositoryImpl(
    private val graphQLApi: GraphQlExecutor,
) : BaseFeedPositionAdapter<Destination>(), DiscoverRepository {
    /**
     * Only fetchGuidesForQuery sets this value. Under LiveData rules, assigning value directly
     * must happen on the main thread.
     */
    private val mutableGuidesLiveData = MutableLiveData<DiscoverUpdate>()
    override val guidesLiveData: LiveData<DiscoverUpdate>
        get() = mutableGuidesLiveData

    override suspend fun getHomeScreenFilters(): Data<List<TagFilter>?> {
        return performApolloRequest(
            {
                graphQLApi.exceptionHandler(GetHomeScreenFiltersContinuation(graphQLApi))
            },
            { result ->
                result?.mapNotNull tags@{ navigation ->
                    if (navigation.name.isNullOrEmpty()) {
                        // Entries without a name are removed by mapNotNull.
                        return@tags null
                    }

                    // An entry needs either its own query or children. With neither, it offers
                    // nothing to filter on.
                    if (navigation.query == null &&
                        navigation.children.isNullOrEmpty()
                    ) {
                        return@tags null
                    }

                    // A missing offset becomes 0, and a missing, zero or negative limit becomes
                    // 20. For example, limit -3 gives 20 and limit 10 stays 10. A parent without a
                    // query gets a null filterQuery and relies on its sub-filters.
                    val filterQuery = navigation.query?.let { query ->
                        TagFilterQuery(
                            query.type.orEmpty(),
                            query.value,
                            query.offset ?: 0,
                            (query.limit?.takeIf { n -> n > 0 } ?: 20),
                            navigation.eventTypeDescriptor
                        )
                    }

                    // An invalid child drops the whole navigation entry
                    val subFilters =
                        navigation.children?.filterNotNull()?.map { child ->
                            if (child.name.isNullOrEmpty() || child.query == null) {
                                // This labelled return leaves the outer tags lambda, not just map,
                                // which is how one bad child discards the parent. Null children
                                // were already removed by filterNotNull, so they are skipped
                                // rather than rejecting the entry.
                                return@tags null
                            }

                            val childFilterQuery =
                                TagFilterQuery(
                                    child.query.type.orEmpty(),
                                    child.query.value,
                                    child.query.offset ?: 0,
                                    (child.query.limit?.takeIf { n -> n > 0 }
                                        ?: 20),
                                    child.eventTypeDescriptor
                                )

                            // Featured queries always use offset 0 and limit 5, whatever the
                            // response supplies.
                            val featuredQuery = child.featuredQuery?.let { query ->
                                TagFilterQuery(
                                    query.type.orEmpty(),
                                    query.value,
                                    0,
                                    5,
                                    child.eventTypeDescriptor
                                )
                            }

                            // Children are leaves: their sub-filter list is empty, and only they
                            // carry a featured query.
                            TagFilter(
                                child.name,
                                childFilterQuery,
                                featuredQuery,
                                emptyList()
                            )
                        }.orEmpty()

                    // Top-level filters never carry a featured query. If children is null, orEmpty
                    // yields an empty sub-filter list.
                    TagFilter(navigation.name, filterQuery, null, subFilters)
                }
            }
        )
    }

    /**
     * Null page values are skipped, so the list can be shorter than the response.
     */
    override suspend fun getHomeScreenFilterNames(): Data<List<String>?> {
        return performApolloRequest(
            {
                graphQLApi.exceptionHandler(HomeScreenFiltersNamesContinuation(graphQLApi))
            },
            { result ->
                result?.mapNotNull tags@{ navigation ->
                    navigation.page
                }
            }
        )
    }

    /**
     * Home and NewAndFeatured both use the key built from their wrapped query. Any other
     * Destination throws IllegalStateException through error.
     */
    override fun getKey(key: Destination): String {
        return when (key) {
            is Destination.Home -> {
                key.query.buildKey()
            }

            is Destination.NewAndFeatured -> {
                key.query.buildKey()
            }

            else -> {
                error("Unsupported GuideFeed")
            }
        }
    }

    override suspend fun fetchGuidesForQuery(
        composedQuery: ComposedTagFilterQuery,
        refresh: Boolean,
        shouldBroadcast: Boolean
    ): Data<GuidesForQuery?> {
        // A refresh restarts at 0. Otherwise the page starts after the items already stored under
        // Home(query), so 40 stored items give offset 40.
        val offset = if (refresh) 0 else getCount(Destination.Home(composedQuery.query))

        val query = composedQuery.query
        val featured = composedQuery.featuredQuery
        // Featured items are only requested together with the first page
        val result: Data<GuidesForQuery?> = if (offset > 0 || featured == null) {
            // Covers later pages or queries with no featured part. The featured field of the
            // result stays null.
            performApolloRequest(
                { graphQLApi.exceptionHandler(GuidesForQueryCoroutine(graphQLApi, query.type, query.value, query.limit, offset)) },
                { result ->
                    result?.map { guide ->
                        toGuideGridItem(
                            guide,
                            720,
                            864,
                            query.eventTypeDescriptor
                        )
                    }?.let { guides -> GuidesForQuery(guides, null) }
                },
            )
        } else {
            // This is a first page with a featured query. One combined request returns a pair: the
            // first element holds the guides and the second the featured items.
            performApolloRequest(
                { graphQLApi.exceptionHandler(GuidesForQueryFetcher(graphQLApi, query.type, query.value, query.limit, offset, featured.type, featured.value, featured.limit, featured.offset)) },
                { result ->
                    val guides = result?.first?.map { guide ->
                        toGuideGridItem(
                            guide,
                            720,
                            864,
                            composedQuery.query.eventTypeDescriptor
                        )
                    }
                    val featured = result?.second?.map { guide ->
                        toGuideGridItem(
                            guide,
                            720,
                            864,
                            composedQuery.featuredQuery?.eventTypeDescriptor
                        )
                    }
                    // A null guide list makes the whole result null, even if featured items
                    // arrived.
                    guides?.let { it1 -> GuidesForQuery(it1, featured) }
                },
            )
        }

        // Without broadcasting, nothing is stored, so a following non-refresh call repeats the
        // same offset.
        if (shouldBroadcast) {
            // Failed or empty results become empty lists, so updateItems is still called, with an
            // empty list.
            val guides = result.data?.guides.orEmpty()
            val featuredItems = (result.data?.featured).orEmpty()
            val navigationQueryKey = Destination.Home(composedQuery.query)
            updateItems(
                navigationQueryKey,
                guides,
                refresh,
                FeedCacheMode.CacheAndBroadcast
            )

            // This uses the featured query from the request, not the lambda's local. It runs
            // whenever that query exists, but on later pages featuredItems is empty. It uses Cache
            // mode, not broadcast.
            if (featured != null) {
                updateItems(
                    Destination.NewAndFeatured(featured),
                    featuredItems,
                    refresh,
                    FeedCacheMode.Cache
                )
            }

            // Replace records whether a featured block leads the list. Append has no such flag.
            val feedUpdateType = if (refresh) {
                FeedUpdateType.Replace(featuredItems.isNotEmpty())
            } else {
                FeedUpdateType.Append
            }

            val feedItems = mutableListOf<FeedItem>()
            // Featured items become one leading FeedNewAndFeatured entry. For example, 3 featured
            // items and 20 guides give 21 feed items.
            if (featuredItems.isNotEmpty()) {
                feedItems.add(FeedItem.FeedNewAndFeatured(featuredItems))
            }
            feedItems += guides
            // The update is tagged with the plain query, not the composed one, and its third
            // argument is null.
            mutableGuidesLiveData.value = DiscoverUpdate(
                composedQuery.query,
                FeedResult.FeedItems(
                    feedItems,
                    feedUpdateType
                ),
                null
            )
        }
        // The result is returned unchanged whether or not it was broadcast.
        return result
    }
}
