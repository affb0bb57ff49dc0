/*
 * Drives a search screen. performSearch trims the query, saves it to history, resets each tab's
 * SectionState, subscribes to that query's cache updates and runs one search whose response fills
 * the guides, people and tags tabs at once. loadNextPage then fetches further pages for a single
 * tab from that tab's offset. viewState switches between the history list and the results.
 * Position updates are passed on only when they belong to the current query.
 */
package app.search.results

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.prefs.Data
import app.feed.position.FeedCacheMode
import app.feed.position.FeedPositionSource
import app.feed.position.FeedPositionUpdate
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.GuideGridItem
import app.guide.store.ListListener
import app.impression.model.MetricsSink
import app.repository.search.SearchRepository
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchViewModel(
    private val searchRepository: SearchRepository,
    private val upNextGuidesRepository: FeedPositionSource,
    val gson: Gson,
    analyticsListener: MetricsSink

) : BaseViewModel(analyticsListener), ListListener<Destination.Search, GuideGridItem> {

    val resetEvent = SingleEventLiveData<Unit?>()
    val queryEvent = SingleEventLiveData<String>()
    private val guidesSection = SectionState()
    private val peopleSection = SectionState()
    private val tagsSection = SectionState()
    private val emptyQueryEvent = MutableLiveData<Unit>()
    val emptyQueryState: LiveData<Unit> = emptyQueryEvent
    private val viewState = MutableLiveData<SearchState>()
    val viewStateLiveData: LiveData<SearchState> = viewState.distinctUntilChanged()
    private val historyItems = MutableLiveData<List<String>>()
    val history: LiveData<List<String>> = historyItems
    /**
     * Built on first use by mapping each tab kind through getSection, so the list holds the same
     * three SectionState objects that getSection returns.
     */
    private val sectionStates: List<SectionState> by lazy { SearchTabKind.values().map { getSection(it) } }
    private val mergedResults = MediatorLiveData<FeedPositionUpdate>()
    /**
     * Only updates that QueryFilterObserver let through reach this, so observers see the positions
     * for the current query alone.
     */
    val mappedResults: LiveData<Int> = mergedResults.map { it.index }
    var query: String? = null
        private set
    /**
     * Compared with each new trimmed query so that repeating the same text does not start another
     * search.
     */
    private var lastQuery = ""
    private var searchJob: Job? = null

    /**
     * Repository cache updates for the registered Destination.Search replace the Guides tab's
     * content. They go through appendResults, which can also move that tab's offset.
     */
    override fun onUpdate(key: Destination.Search, localItems: List<GuideGridItem>) {
        getSection(SearchTabKind.Guides).appendResults(localItems, FeedUpdateType.Replace())
    }

    /**
     * Blank queries are not stored. The repository returns the updated list, and that list becomes
     * the shown history.
     */
    fun addHistoryEntry(query: String) {
        if (query.isBlank()) return
        viewModelScope.launch {
            val list = searchRepository.addRecentQuery(query)
            historyItems.value = list
        }
    }

    fun fetchHistory() {
        viewModelScope.launch {
            historyItems.value = searchRepository.getAllRecentQueries()
        }
    }

    /**
     * Removes the entry from the history and shows the queries that remain.
     */
    fun deleteHistoryEntry(query: String) {
        viewModelScope.launch {
            historyItems.value = searchRepository.removeRecentQuery(query)
        }
    }

    override fun onCleared() {
        // Drops the last listener that performSearch registered.
        searchRepository.removeListener(this)
        super.onCleared()
    }

    /**
     * Stops the combined search and every tab's paging job, then fires resetEvent with null.
     */
    fun cancelSearch() {
        searchJob?.cancel()
        for (section in getSections()) {
            section.cancelJob()
        }

        resetEvent.setValue(null)
    }

    fun getLoadingState(type: SearchTabKind): SingleEventLiveData<Boolean> {
        return getSection(type).loading
    }

    fun loadNextPage(type: SearchTabKind) {
        // The combined search is cancelled first so that a late first-page response cannot replace
        // the page appended here.
        searchJob?.cancel()
        // Does nothing when there is no active query, which covers a blank query or no search yet.
        val currentQuery = query ?: return
        val section = getSection(type)
        section.cancelJob()
        val onError: (Throwable) -> Unit = { onSearchError(it) }
        section.postLoading(true, FeedUpdateType.Append)
        section.job = viewModelScope.launch {
            // Uses the tab's current offset. For example, after a full first page of 20 people the
            // offset is 20.
            val data = loadPage(currentQuery, type, section.offset)
            data.onData { results -> section.appendResults(results, FeedUpdateType.Append) }
            data.onEmpty { section.appendResults(emptyList(), FeedUpdateType.Append) }
            data.onError(onError)
            // Runs after whichever data branch was taken, so the loading indicator is cleared on
            // success, empty and error alike.
            section.postLoading(false, FeedUpdateType.Append)
        }
    }

    fun getUpdateState(type: SearchTabKind): LiveData<Pair<Boolean, FeedUpdateType>> {
        return getSection(type).updateState
    }

    fun performSearch(rawQuery: String, addToHistory: Boolean) {
        val trimmed = rawQuery.trim()

        // History is written before the duplicate check, so repeating a query still records it
        // without searching again.
        if (addToHistory) {
            addHistoryEntry(trimmed)
        }

        if (trimmed == lastQuery) return
        lastQuery = trimmed
        searchJob?.cancel()

        for (section in getSections()) {
            section.cancelJob()
            // Offsets return to 0 so that paging for the new query starts from its first page.
            section.offset = 0
        }

        query = trimmed
        // A blank query clears query, emits the empty-query event and shows history. The existing
        // listener and results are left as they are.
        if (trimmed.isBlank()) {
            query = null
            emptyQueryEvent.value = Unit
            updateViewState(true)
            return
        }

        updateViewState(false)
        // The previous query's listener goes, so its cache updates cannot replace this query's
        // guides; the last one is removed in onCleared.
        searchRepository.removeListener(this)
        searchRepository.addListener(Destination.Search(trimmed), this)

        for (section in getSections()) {
            section.postLoading(true, FeedUpdateType.Replace())
        }

        searchJob = viewModelScope.launch {
            // Passing this coroutine lets the repository work within the search job's scope, so
            // cancelling searchJob also reaches that work.
            val data = searchRepository.searchItems(trimmed, 0, this)
            // Results are dropped if a newer search or cancelSearch cancelled the job while the
            // request was running.
            if (!isActive) {
                return@launch
            }

            // One response fills all three tabs with Replace, and each tab sets its own offset
            // from its own result count.
            data.onData { results ->
                getSection(SearchTabKind.Guides).appendResults(results.guides, FeedUpdateType.Replace())
                getSection(SearchTabKind.People).appendResults(results.people, FeedUpdateType.Replace())
                getSection(SearchTabKind.Tags).appendResults(results.tags, FeedUpdateType.Replace())
            }
            data.onError { error -> onSearchError(error) }
            data.onEmpty { for (section in getSections()) section.appendResults(emptyList(), FeedUpdateType.Replace()) }
            for (section in getSections()) {
                section.postLoading(false, FeedUpdateType.Replace())
            }
        }
    }

    fun getResults(type: SearchTabKind): LiveData<FeedResult> {
        return getSection(type).results
    }

    fun getSection(type: SearchTabKind): SectionState {
        return when (type) {
            SearchTabKind.Guides -> guidesSection
            SearchTabKind.People -> peopleSection
            SearchTabKind.Tags -> tagsSection
        }
    }

    private fun updateViewState(showHistory: Boolean) {
        viewState.setValue(if (showHistory) SearchState.History else SearchState.Results)
    }

    private fun getSections(): List<SectionState> {
        return sectionStates
    }

    /**
     * Cancellations are expected whenever a search is replaced, so they are only logged. Any other
     * error goes to postError.
     */
    private fun onSearchError(e: Throwable) {
        if (e is CancellationException) {
            Timber.d("Job canceled")
        } else {
            postError(e)
        }
    }

    private suspend fun loadPage(
        query: String,
        type: SearchTabKind,
        offset: Int
    ): Data<out List<FeedItem>> {
        return when (type) {
            // The guides tab ignores offset and asks the repository for more results in cache
            // mode.
            SearchTabKind.Guides -> searchRepository.loadMoreGuideResults(query, FeedCacheMode.Cache)
            SearchTabKind.People -> searchRepository.searchPeople(query, offset)
            SearchTabKind.Tags -> searchRepository.searchTags(query, offset)
        }
    }

    /**
     * Forwards a position update only when its feed is a Destination.Search whose query equals the
     * view model's current query. Updates for other feeds, other queries or a null query are
     * dropped.
     */
    private class QueryFilterObserver internal constructor(
        private val mergedResults: MediatorLiveData<FeedPositionUpdate>,
        private val viewModel: SearchViewModel
    ) : Observer<FeedPositionUpdate> {
        override fun onChanged(update: FeedPositionUpdate) {
            val currentQuery = viewModel.query
            if (currentQuery != null) {
                val feed = update.feed
                if (feed is Destination.Search) {
                    if (currentQuery == feed.query) {
                        mergedResults.value = update
                    }
                }
            }
        }
    }

    init {
        // Runs after mergedResults is created, because initializers run in declaration order.
        mergedResults.addSource(upNextGuidesRepository.positionUpdates(), QueryFilterObserver(mergedResults, this))
    }

    class SectionState {
        var job: Job? = null
        var offset = 0
        val mutableResults = MutableLiveData<FeedResult>()
        val results: LiveData<FeedResult> = mutableResults
        val mutableUpdateState = MutableLiveData<Pair<Boolean, FeedUpdateType>>()
        val updateState: LiveData<Pair<Boolean, FeedUpdateType>> = mutableUpdateState
        /**
         * Set by appendResults to true when the last page was full, which signals that another
         * page may exist.
         */
        val loading = SingleEventLiveData<Boolean>()

        fun cancelJob() {
            val job = job
            if (job != null) {
                job.cancel()
            }
        }

        /**
         * Twenty or more results set loading to true and add 20 to offset. For example, 20 results
         * move offset from 0 to 20, while 7 results set loading to false and leave offset
         * unchanged.
         */
        fun appendResults(results: List<FeedItem>, updateType: FeedUpdateType) {
            // A full page of 20 means another page may follow
            loading.setValue(results.size >= 20)
            if (results.size >= 20) {
                offset += 20
            }
            mutableResults.value = FeedResult.FeedItems(results, updateType)
        }

        /**
         * Pairs the loading flag with the update type, so observers can tell a fresh search
         * (Replace) from paging (Append).
         */
        fun postLoading(isLoading: Boolean, updateType: FeedUpdateType) {
            mutableUpdateState.value = Pair(isLoading, updateType)
        }
    }
}
