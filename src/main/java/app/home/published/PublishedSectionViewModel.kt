/*
 * Exposes the repository's observed guide list as LiveData and loads further pages on request. The
 * observer added in init clears isLoading, derives currentPage from the cached count and replaces
 * the list. pagedGuides and isEmpty are both derived from that list. loadNextPage recomputes
 * currentPage from the total count, can start a full refresh in the background, then fetches one
 * page. The fetched page is never written to publishedGuides here, so only the observed repository
 * list updates what the UI sees.
 */
package app.home.published

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.ProgressState
import app.guide.profile.api.GuideRepository
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class PublishedSectionViewModel(
    val publishedGuideRepository: GuideRepository,
    val gson: Gson
) : BaseViewModel() {
    /**
     * Fed only by the source added in init, and each emission replaces the whole list.
     */
    private val publishedGuides: MediatorLiveData<List<FeedItem>> = MediatorLiveData()
    /**
     * Wraps every list in a FeedItems marked with a Replace update type.
     */
    val pagedGuides: LiveData<FeedResult.FeedItems> =
        Transformations.map(publishedGuides, PublishedGuidesMapper())

    val isLoading: SingleEventLiveData<Boolean> = SingleEventLiveData()
    val isEmpty: LiveData<Boolean> = publishedGuides.map(::isEmptyList)
    val hasMoreGuides: SingleEventLiveData<Boolean> = SingleEventLiveData()
    /**
     * Written both by the init observer and by loadNextPage, so the later write wins.
     */
    private var currentPage = 0
    val pageSize = 20

    init {
        // Stays true until the first emission of the observed list.
        isLoading.setValue(true)
        publishedGuides.addSource(publishedGuideRepository.observeProfileGuides(), Observer {
            isLoading.setValue(false)
            // Uses the same arithmetic as loadNextPage: 41 cached items give page 2.
            currentPage = it.size / pageSize
            publishedGuides.setValue(it)
        })
    }

    private fun isEmptyList(data: List<FeedItem>): Boolean {
        return data.isEmpty()
    }

    /**
     * Passes the signed-in creator's id to onResult (null without one).
     */
    fun fetchCreatorsGuideId(onResult: (String?) -> Unit) {
        viewModelScope.launch { FetchCreatorsGuideId(this@PublishedSectionViewModel, onResult)() }
    }

    fun loadNextPage(refreshAll: Boolean) {
        // LiveData values are set below, so the page load runs on the main thread; the
        // repository's calls suspend.
        viewModelScope.launch {
            val guidesCount = publishedGuideRepository.getTotalGuideCount()

            currentPage = if (guidesCount == 0) {
                0
            } else {
                // The next page follows the cached ones: 45 guides give page 2, and 40 also give
                // 2; zero guides restart at page 0.
                guidesCount / pageSize
            }

            Timber.d("Paging: Cached ${currentPage - 1} pages, next page - $currentPage")
            if (refreshAll) {
                // Runs the refresh in a separate coroutine on Dispatchers.Default, so the page
                // fetch below doesn't wait for it.
                viewModelScope.launch(Dispatchers.Default) {
                    RefreshAllGuides(viewModel = this@PublishedSectionViewModel)()
                }
            }

            isLoading.setValue(true)
            val operationResult =
                publishedGuideRepository.getGuidesPage(pageSize = pageSize, offset = currentPage * pageSize)
            operationResult.onData {

                // Only a full page means more data may follow. Twenty items set hasMoreGuides and
                // advance currentPage, while 19 items clear it.
                if (it.isNotEmpty() && it.size >= pageSize) {
                    hasMoreGuides.setValue(true)
                    currentPage += 1
                } else {
                    hasMoreGuides.setValue(false)
                }
            }
            isLoading.setValue(false)

            // Reached whether or not the page result held data.
            setState(ProgressState.Idle)
        }
    }

    private class PublishedGuidesMapper : Function<List<FeedItem>, FeedResult.FeedItems> {
        override fun apply(input: List<FeedItem>): FeedResult.FeedItems {
            val updateType = FeedUpdateType.Replace()
            return FeedResult.FeedItems(input, updateType)
        }
    }
}
