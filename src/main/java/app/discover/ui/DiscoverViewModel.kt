/*
 * Drives a discover feed screen: it holds the selected tag filter query, pushes placeholder and
 * guide lists into one merged feed, and publishes filters, sections, featured creators and feed
 * position updates. A filter selection goes through onFilterSelected into loadGuides. loadGuides
 * either builds the feed at once from items the repository already holds, or launches a fetch for
 * the query. Repository updates pass through FeedUpdateObserver, which attaches a stored or reset
 * scroll position keyed by the query's buildKey. currentQuery is shared by both observers and the
 * follow-status update, so position updates are dropped until a query is loaded.
 */
package app.discover.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.discover.data.DiscoverRepository
import app.discover.data.DiscoverUpdate
import app.discover.data.GuidesForQuery
import app.feature.creators.FeaturedCreatorsDataLoader
import app.feed.position.FeedPositionSource
import app.feed.position.FeedPositionUpdate
import app.guide.model2.ComposedTagFilterQuery
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.TagFilter
import app.guide.model2.TagFilterQuery
import app.impression.model.MetricsSink
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class DiscoverViewModel(
    private val discoverRepository: DiscoverRepository,
    private val upNextGuidesRepository: FeedPositionSource,
    val featuredCreatorsDataLoader: FeaturedCreatorsDataLoader,
    val gson: Gson,
    analyticsListener: MetricsSink
) : BaseViewModel(analyticsListener) {

    private val feedUpdates = discoverRepository.guidesLiveData

    /**
     * Observers see one stream here: updates set directly by loadGuides and repository updates
     * relayed by FeedUpdateObserver.
     */
    private val mergedFeed = MediatorLiveData<DiscoverUpdate>().apply {
        addSource(feedUpdates, FeedUpdateObserver(this, this@DiscoverViewModel))
    }

    val feed: LiveData<DiscoverUpdate> get() = mergedFeed
    /**
     * loadGuides compares against this value to skip repeated loads and to choose between the
     * immediate and fetched paths, and reuses it when called with null.
     */
    var currentQuery: ComposedTagFilterQuery? = null
        private set
    private val filters = ArrayList<TagFilter>()
    private val mutableFilters = MutableLiveData<List<TagFilter>>()
    val filtersLiveData: LiveData<List<TagFilter>> get() = mutableFilters
    private val mutableSections = MutableLiveData<List<TagFilter>>()
    private var guidesJob: Job? = null

    val sections: LiveData<List<TagFilter>>
        get() = mutableSections

    val featuredCreators: LiveData<FeedItem.FeedFeaturedCreators>
        get() = featuredCreatorsDataLoader.creators

    val canLoadMore = SingleEventLiveData<Boolean>()
    val isLoading = SingleEventLiveData<Boolean>()
    /**
     * True only for a Replace update with no items; placeholder updates and other result kinds
     * count as not empty.
     */
    val emptyState: LiveData<Boolean> = Transformations.map(feed, ::isEmptyList)
    val mutableUpNext = MediatorLiveData<FeedPositionUpdate>()
    val upNext: LiveData<FeedPositionUpdate> get() = mutableUpNext
    /**
     * When the user leaves a filter, its position is saved under that query's key. The entry is
     * removed when that query's feed is shown again, so each saved position is restored at most
     * once.
     */
    private val scrollPositions = mutableMapOf<String, ScrollData>()

    init {
        mutableUpNext.addSource(
            upNextGuidesRepository.positionUpdates(),
            UpNextObserver(
                mutableUpNext,
                this
            )
        )
    }

    /**
     * Replaces the filter list whole and publishes it. It sets LiveData values directly, so it
     * must run on the main thread, where viewModelScope's coroutines run.
     */
    private fun applyFilters(filters: List<TagFilter>) {
        this.filters.clear()
        this.filters.addAll(filters)
        mutableFilters.value = filters
        // Sections come from the first filter's children; an empty list leaves them unchanged.
        filters.firstOrNull()?.children?.let {
            mutableSections.value = it
        }
    }

    /**
     * The outgoing query's position is saved before loadGuides changes currentQuery, so this order
     * matters. A model without a query saves and loads nothing but can still replace sections.
     * Example: going from tag A to B saves A's ScrollData under A's key, and returning to A later
     * restores it.
     */
    fun onFilterSelected(updateSections: Boolean, model: TagFilter, scrollData: ScrollData) {
        if (model.query != null) {
            currentQuery?.query?.buildKey()?.let { queryTag ->
                Timber.d("Scroll position: storing position $scrollData for tag name: $queryTag")
                scrollPositions[queryTag] = scrollData
            }
        }
        if (updateSections) {
            mutableSections.value = model.children
        }
        model.query?.let { query ->
            loadGuides(ComposedTagFilterQuery(query, model.featuredQuery), true)
        }
    }

    /**
     * The filter fetch runs asynchronously while the FOR_YOU selection below runs at once, so
     * guides start loading before filters arrive. Sections first come from FOR_YOU's children and
     * may later be replaced by the first fetched filter's children.
     */
    fun loadFilters() {
        viewModelScope.launch {
            discoverRepository.getHomeScreenFilters().run {
                onData { applyFilters(it.orEmpty()) }
                onError { postError(it) }
                onEmpty { applyFilters(emptyList()) }
            }
        }
        onFilterSelected(true, TagFilter.FOR_YOU, ScrollData.NONE)
    }

    /**
     * A null composedQuery reloads currentQuery, and nothing happens if neither exists. A query
     * equal to currentQuery with the same offset and limit returns early. With showLoading,
     * placeholders appear first: ten FeedEmpty items, preceded by a FeedSeparator when a featured
     * query is given.
     */
    fun loadGuides(composedQuery: ComposedTagFilterQuery?, showLoading: Boolean) {
        // The same query with the same page is already loaded
        if (composedQuery != null && currentQuery == composedQuery && currentQuery?.query?.offset == composedQuery.query.offset && currentQuery?.query?.limit == composedQuery.query.limit) {
            return
        }
        val nextQuery = composedQuery ?: currentQuery ?: return
        // Any call whose TagFilterQuery equals the previous one, including every reload with null,
        // takes the fetch path below.
        val fullQueryUpdateOnly = currentQuery?.query != nextQuery.query
        currentQuery = nextQuery
        // This reads composedQuery, not nextQuery, so a reload with null keeps the stored featured
        // query in newQuery but shows no separator and requests no featured items.
        val hasFeaturedQuery = composedQuery?.featuredQuery != null
        val query = nextQuery.query
        if (showLoading) {
            val placeholders = mutableListOf<FeedItem>().apply {
                if (hasFeaturedQuery) {
                    add(FeedItem.FeedSeparator)
                }
                repeat(10) {
                    add(FeedItem.FeedEmpty)
                }
            }
            mergedFeed.value = DiscoverUpdate(
                query,
                FeedResult.FeedItems(
                    placeholders,
                    FeedUpdateType.Placeholders(hasFeaturedQuery)
                ),
                null
            )
        }
        val homeInitialGuidesDestination = Destination.Home(query)
        val guides = discoverRepository.getItems(homeInitialGuidesDestination)
        val featuredAndNew = if (hasFeaturedQuery) {
            discoverRepository.getItems(Destination.NewAndFeatured(composedQuery!!.featuredQuery!!))
        } else {
            listOf()
        }
        // The last argument is true only when called with null, that is, for a reload of
        // currentQuery.
        val newQuery = ComposedTagFilterQuery(
            TagFilterQuery(
                query.type,
                query.value,
                query.offset,
                query.limit,
                query.eventTypeDescriptor,
                composedQuery == null
            ), nextQuery.featuredQuery
        )
        // A tag value triggers a creators fetch for it. Without one, the row is cleared to an
        // empty list only if the stored query also has no value; otherwise the row is left as it
        // was.
        if (composedQuery?.query?.value != null) {
            featuredCreatorsDataLoader.fetchCreators(viewModelScope, composedQuery.query.value!!)
        } else if (newQuery.query.value == null) {
            featuredCreatorsDataLoader.creatorsLiveData.value =
                FeedItem.FeedFeaturedCreators(creators = emptyList())
        }
        // The feed is replaced at once only for a new query whose guides the repository already
        // holds, plus featured items when a featured query was given. Any saved scroll position
        // for that query is taken out and applied.
        if (fullQueryUpdateOnly && guides.isNotEmpty() && (!hasFeaturedQuery || featuredAndNew.isNotEmpty())) {
            val allGuides = mutableListOf<FeedItem>().apply {
                if (featuredAndNew.isNotEmpty()) {
                    add(FeedItem.FeedNewAndFeatured(featuredAndNew))
                }
                addAll(guides)
            }
            val tagName = composedQuery?.query?.buildKey()
            val scrollData = tagName?.let { scrollPositions.remove(it) }
            mergedFeed.value = DiscoverUpdate(
                newQuery.query,
                FeedResult.FeedItems(allGuides, FeedUpdateType.Replace(hasFeaturedQuery)),
                scrollData
            )
            // More pages are assumed when the count is a whole multiple of the limit. With a limit
            // of 20, 40 guides gives true and 35 gives false; a limit of 0 or less always gives
            // false.
            canLoadMore.value = homeInitialGuidesDestination.limit > 0 && guides.size % homeInitialGuidesDestination.limit == 0
        } else {
            isLoading.value = true
            // Cancelling the previous job stops an older fetch from finishing after a newer one
            // and setting canLoadMore for the wrong query.
            guidesJob?.cancel()
            guidesJob = viewModelScope.launch {
                val result =
                    discoverRepository.fetchGuidesForQuery(newQuery, showLoading, true)
                // More is expected only after a full page. With a limit of 20, 20 guides gives
                // true, while 12, none or null gives false. Only the page size is read; this job
                // never writes the feed.
                result.onData { content: GuidesForQuery? ->
                    canLoadMore.value = !(content == null || content.guides.isEmpty() || content.guides.size < newQuery.query.limit)
                }
                // Runs whatever the result, error included, since only onData is conditional.
                isLoading.value = false
            }
        }
    }

    /**
     * A profile opened from the feed came back with a new follow state for its user: the featured
     * creators row shows it.
     */
    fun updateCurrentUserFollowStatus(userId: String, following: Boolean) {
        featuredCreatorsDataLoader.updateCreatorFollowing(currentQuery?.query?.value.orEmpty(), userId, following)
    }

    private fun isEmptyList(update: DiscoverUpdate): Boolean {
        val result = update.update
        return result is FeedResult.FeedItems && result.type is FeedUpdateType.Replace && result.feedItems.isEmpty()
    }

    // Restores a stored scroll position for the query, or resets it when the position is not kept
    private class FeedUpdateObserver(
        private val mediatorLiveData: MediatorLiveData<DiscoverUpdate>,
        private val viewModel: DiscoverViewModel
    ) : Observer<DiscoverUpdate> {
        /**
         * A stored position for the query's key wins and is removed so it applies once. Otherwise
         * a query not marked maintainScrollPosition resets to (0, 0), and a marked one keeps the
         * update's own scrollData.
         */
        override fun onChanged(update: DiscoverUpdate) {
            mediatorLiveData.value = if (viewModel.scrollPositions[update.query.buildKey()] != null) {
                val scrollData = viewModel.scrollPositions.remove(update.query.buildKey())
                scrollData?.let { scrollData ->
                    update.copy(scrollData = scrollData)
                } ?: update
            } else if (!update.query.maintainScrollPosition) {
                update.copy(scrollData = ScrollData(0, 0))
            } else {
                update
            }
        }
    }

    private class UpNextObserver(
        private val mediatorLiveData: MediatorLiveData<FeedPositionUpdate>,
        private val viewModel: DiscoverViewModel
    ) : Observer<FeedPositionUpdate> {
        /**
         * Updates arriving before any query is loaded are dropped, not buffered. Updates for other
         * destinations or other Home queries are ignored.
         */
        override fun onChanged(update: FeedPositionUpdate) {
            val query = viewModel.currentQuery?.query ?: return
            if (update.feed is Destination.Home && query == update.feed.query) {
                mediatorLiveData.value = update
            }
        }
    }

    val hasNoFeed = feed.map{false}

}
