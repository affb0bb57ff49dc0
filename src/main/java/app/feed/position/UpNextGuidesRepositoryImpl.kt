/*
 * Builds the next page of published guides for a feed position. For most destinations it reads
 * cached grid items from the repository that matches the feed, collects up to ten numeric guide
 * ids from a start index, and asks that repository to load more when the cache runs out. It then
 * fetches the full guides in one bulk GraphQL request. The Initial destination skips this path and
 * asks the guide repository directly for a page. Saved positions are checked against the feed's
 * cached count and then posted to the live data that positionUpdates returns.
 */
package app.feed.position

import app.base.SingleEventLiveData
import app.data.base.BaseRepository
import app.data.repository.hashtag.HashtagRepository
import app.discover.data.DiscoverRepository
import app.guide.dto.PublishedGuide
import app.guide.library.MibeRelRepository
import app.guide.model2.ComposedTagFilterQuery
import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.guide.profile.api.GuideRepository
import app.guide.profile.repository.UserProfileGuideRepository
import app.network.graphql.BulkGuidesState
import app.network.graphql.GraphQlExecutor
import app.prefs.Data
import app.repository.search.SearchRepository

class UpNextGuidesRepositoryImpl(
    private val graphQLApi: GraphQlExecutor,
    private val publishedGuideRepository: GuideRepository,
    private val discoverRepository: DiscoverRepository,
    private val searchRepository: SearchRepository,
    private val profileGuideRepository: UserProfileGuideRepository,
    private val mibeRelRepository: MibeRelRepository,
    private val hashtagRepository: HashtagRepository
) : BaseRepository(), FeedPositionSource {

    /**
     * savePosition writes to this and positionUpdates hands it out; it is the same instance every
     * time.
     */
    private val updates = SingleEventLiveData<FeedPositionUpdate>()

    override suspend fun fetchItems(feed: Destination, startIndex: Int, page: Int): Data<List<PublishedGuide>> {
        if (feed is Destination.Initial) {
            // Initial ignores startIndex and the cache; the page number and a fixed size of 10 go
            // straight to the guide repository.
            return publishedGuideRepository.getPersonGuidesPage(page, 10)
        }

        // This is called again after each fetchMore, so it must read the repository's current
        // cache. The Initial branch cannot be reached because of the early return, but it keeps
        // the when exhaustive.
        val getItems: () -> List<GuideGridItem> = {
            when (feed) {
                is Destination.Home -> discoverRepository.getItems(feed)
                is Destination.NewAndFeatured -> discoverRepository.getItems(feed)
                is Destination.Search -> searchRepository.getItems(feed)
                is Destination.Profile -> profileGuideRepository.getItems(feed)
                is Destination.Saved -> mibeRelRepository.getItems(feed)
                is Destination.History -> mibeRelRepository.getItems(feed)
                is Destination.Initial -> {
                    timber.log.Timber.e("Could not load guides from cache: Feed does not support caching: $feed")
                    listOf<GuideGridItem>()
                }
                is Destination.HashtagTop -> hashtagRepository.getItems(feed)
                is Destination.HashtagRecent -> hashtagRepository.getItems(feed)
            }
        }
        // Each branch asks the matching repository to append another batch. Saved, History and the
        // hashtag feeds pass their current cached count. NewAndFeatured does nothing, so id
        // collection stops once its cache is used up.
        val fetchMore: suspend () -> Unit = {
            if (feed is Destination.Home) {
                val filter =
                    ComposedTagFilterQuery(feed.query, null)
                discoverRepository.fetchGuidesForQuery(filter, false, true)
            } else if (feed is Destination.Search) {
                searchRepository.loadMoreGuideResults(feed.query, FeedCacheMode.CacheAndBroadcast)
            } else if (feed is Destination.Profile) {
                profileGuideRepository.fetchPersonGuides(
                    feed.userId,
                    feed.profileFilter,
                    false,
                    null,
                    FeedCacheMode.CacheAndBroadcast
                )
            } else if (feed is Destination.Saved) {
                mibeRelRepository.getBookmarkedGuides(mibeRelRepository.getCount(feed), false)
            } else if (feed is Destination.History) {
                mibeRelRepository.getViewHistoryGuides(mibeRelRepository.getCount(feed), false)
            } else if (feed is Destination.HashtagTop) {
                hashtagRepository.fetchTopGuidesByTag(feed.tag, hashtagRepository.getCount(feed), false)
            } else if (feed is Destination.HashtagRecent) {
                hashtagRepository.fetchRecentGuidesByTag(feed.tag, hashtagRepository.getCount(feed), false)
            } else if (feed is Destination.NewAndFeatured) {
                // Nothing more to fetch for this feed
            }
        }

        // Asks for ten ids. Fewer come back if the cache and load-more run dry, or if ids fail to
        // parse.
        val ids = getNextGuideIds(startIndex, 10, getItems, fetchMore)

        // All ids go out in one bulk query. mapNotNull drops null entries and entries without a
        // published-guide fragment, so the result can be shorter than ids.
        return performApolloRequest(
            apolloCall = { graphQLApi.execute { BulkGuidesState(graphQLApi, ids).execute() } },
            mapCall = { bulkGuides ->
                bulkGuides?.mapNotNull { it?.fragments?.publishedGuide?.let(PublishedGuide::fromResponse) }
            }
        )
    }

    override fun savePosition(feed: Destination, position: Int) {
        val count = when (feed) {
            is Destination.Home -> discoverRepository.getCount(feed)
            is Destination.NewAndFeatured -> discoverRepository.getCount(feed)
            is Destination.Search -> searchRepository.getCount(feed)
            is Destination.Profile -> profileGuideRepository.getCount(feed)
            is Destination.Saved -> mibeRelRepository.getCount(feed)
            is Destination.History -> mibeRelRepository.getCount(feed)
            is Destination.Initial -> 0
            is Destination.HashtagTop -> hashtagRepository.getCount(feed)
            is Destination.HashtagRecent -> hashtagRepository.getCount(feed)
        }

        // Out-of-range positions are dropped silently. Initial has a count of 0, so every position
        // for it is dropped.
        if (position >= 0 && position < count)
            updates.setValue(FeedPositionUpdate(feed, position))
    }

    override fun positionUpdates(): SingleEventLiveData<FeedPositionUpdate> {
        return updates
    }

    /**
     * Goes through the given list of guide grid items from a given index, and returns as many
     * guide ids as possible (up to 'count' amount). If there aren't enough items available in the
     * list, this will pause this process and fetch more items before continuing to build the
     * request.
     */
    private suspend fun getNextGuideIds(
        startIndex: Int,
        count: Int,
        getGuides: () -> List<GuideGridItem>,
        fetchMore: suspend () -> Unit
    ): List<Int> {
        // Iterate through guides, starting with the startIndex for up to 'count' guides needed
        var i = startIndex
        var remaining = count
        // This is a separate budget for ids that fail to parse. With count 10, ten non-numeric ids
        // end the loop even if fewer than ten valid ids were found.
        var failsRemaining = count
        val result = arrayListOf<Int>()
        var list = getGuides()
        while (remaining > 0 && failsRemaining > 0) {
            if (i < list.size) {
                // A non-integer id is skipped and counts against failsRemaining instead of ending
                // the request.
                val id = list[i].guide.id.toIntOrNull()
                if (id != null) {
                    result.add(id)
                    remaining--
                } else {
                    failsRemaining--
                }
                i++
            } else {
                // Have gone through the existing list. Fetch more to try and finish the list
                val size = list.size
                // Example: startIndex 18 with 20 cached items. The ids at 18 and 19 are collected,
                // then i reaches 20 and fetchMore runs. If the list grows to 40, the loop carries
                // on from index 20.
                fetchMore()
                list = getGuides()
                // Stops when load-more adds no items. This keeps feeds with nothing to fetch, such
                // as NewAndFeatured, from looping forever.
                if (list.size <= size) {
                    // We still didn't get anything, so give up and carry on with what we have.
                    break
                }
            }
        }

        return result
    }
}
