/*
 * Backs a paged list of saved or viewed guides for one PlaceTab, kept in one private list of feed
 * items. loadNextPage fetches the next page of PAGE_SIZE guides on the IO dispatcher and appends
 * it. refreshData refetches every page loaded so far and replaces the list in one step. Each
 * change to that list reaches observers both as a Replace update and as an empty-or-present flag.
 * dataType must be set before either load or any bus event, and pageIndex counts the pages loaded
 * so far.
 */
package app.miberel.section

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.library.MibeRelRepository
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.GuideGridItem
import app.guide.model2.PlaceTab
import app.guide.model2.ProgressState
import app.impression.model.MetricsSink
import app.prefs.EventBus
import app.prefs.EventListener
import app.prefs.GuideEvent
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import timber.log.Timber

// Number of guides requested per page.
internal const val PAGE_SIZE = 20

class MibeRelSectionViewModel(
    internal val mibeRelRepository: MibeRelRepository,
    internal val gson: Gson,
    internal val eventManager: EventBus,
    analyticsListener: MetricsSink
) : BaseViewModel(analyticsListener), EventListener {

  private val _guides = MutableLiveData<List<FeedItem>>()

  /**
   * Every change, including an appended page, is sent as a full Replace of the list.
   */
  val sectionState: LiveData<FeedResult.FeedItems> =
      _guides.map { FeedResult.FeedItems(it, FeedUpdateType.Replace()) }

  val jumpropesInfo: LiveData<JumpropesInfo> = Transformations.map(_guides, this::hasEmptyJumpropes)

  val hasMorePages = SingleEventLiveData<Boolean>()

  val isLoading = SingleEventLiveData<Boolean>()

  val scrollToTopEvent = SingleEventLiveData<Unit>()

  internal lateinit var dataType: PlaceTab

  var loadJob: Job? = null

  internal var pageIndex: Int = 0

  override fun onEvent(event: GuideEvent) {
    // Only a bookmark event on the Saved tab or a view event on the History tab asks the screen to
    // scroll to the top. Nothing is reloaded here.
    val shouldRefresh = when (dataType) {
      PlaceTab.Saved -> event is GuideEvent.GuideBookmarked
      PlaceTab.History -> event is GuideEvent.GuideViewed
    }
    if (shouldRefresh) {
      scrollToTopEvent.postValue(Unit)
    }
  }

  fun loadNextPage() {
    viewModelScope.launch(Dispatchers.IO) {
      isLoading.postValue(true)
      val isFirstPage = pageIndex == 0
      // The offset follows the page count, so with two pages loaded, pageIndex 2 gives offset 40.
      val offset = pageIndex * PAGE_SIZE
      // Any tab other than History reads bookmarks.
      val result = if (dataType != PlaceTab.History) {
        mibeRelRepository.getBookmarkedGuides(offset, isFirstPage)
      } else {
        mibeRelRepository.getViewHistoryGuides(offset, isFirstPage)
      }
      result.onData { guideGridItems ->
        hasMorePages.postValue(isLastPage(guideGridItems).not())
        // The index advances only on data, so a failed page is requested again at the same offset
        // next time.
        pageIndex++
        Timber.d("Loaded all = $guideGridItems, next page $pageIndex")
        appendGuides(reset = false, guideGridItems)
      }
      result.onError { postError(it) }
      // Runs after either outcome, clearing the loading flag and the progress state.
      isLoading.postValue(false)
      setState(ProgressState.Idle)
    }
  }

  /**
   * A short page, such as 19 items, ends paging. A full page of 20 still reports more, so an exact
   * multiple ends with one empty load.
   */
// Reloads every page loaded so far and replaces the current guides with the result.
suspend fun refreshData() {
  val fetchedGuides = arrayListOf<GuideGridItem>()
  // Stays true when nothing has loaded: with pageIndex 0 the loop is skipped, true is posted and
  // the guides stay as they are.
  var hasMore = true
  var anyPageFailed = false
  // Paging reads as finished while the refresh runs, and a cancelled refresh returns with this
  // still false.
  hasMorePages.postValue(false)
  for (i in 0 until pageIndex) {
    if (coroutineContext.isActive.not()) {
      return
    }
    val offset = i * PAGE_SIZE
    val isFirstPage = i == 0
    val result = if (dataType != PlaceTab.History) {
      mibeRelRepository.getBookmarkedGuides(offset, isFirstPage)
    } else {
      mibeRelRepository.getViewHistoryGuides(offset, isFirstPage)
    }
    result.onData { guideGridItems ->
      hasMore = isLastPage(guideGridItems).not()
      fetchedGuides.addAll(guideGridItems)
    }
    result.onError {
      anyPageFailed = true
      // An error that arrives after cancellation still blocks the replacement but is not posted.
      if (coroutineContext.isActive) {
        postError(it)
      }
    }
  }
  hasMorePages.postValue(hasMore)
  // If any page failed, or all were empty, the current guides stay.
  if (!anyPageFailed && fetchedGuides.isNotEmpty()) {
    appendGuides(true, fetchedGuides)
  }
}

  internal fun isLastPage(data: List<GuideGridItem>) = data.isEmpty() || data.size < PAGE_SIZE

  private fun hasEmptyJumpropes(guides: List<FeedItem>): JumpropesInfo =
      if (guides.isEmpty()) JumpropesInfo.JumpropesEmpty else JumpropesInfo.JumpropesPresent

  override fun onCleared() {
    // Detaches from the event bus so onEvent is no longer called once the ViewModel is cleared.
    eventManager.listeners.remove(this)
    super.onCleared()
  }

  internal fun appendGuides(reset: Boolean, data: List<GuideGridItem>) {
    // Works on a copy, so the list the observers hold is not changed on this background thread.
    val list = ArrayList<FeedItem>(_guides.value ?: emptyList())
    if (reset) {
      // A refresh drops the old items so the refetched pages replace them instead of repeating
      // them.
      list.clear()
    }
    list.addAll(data)
    _guides.postValue(list)
  }
}
