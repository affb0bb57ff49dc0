/*
 * Drives a hashtag screen that shows two paged guide feeds, "top" and "recent", plus the tag's
 * featured creators and whether the user follows the tag. Each feed call launches a coroutine in
 * viewModelScope. That coroutine posts a loading flag and, on reset, placeholder rows. It then
 * asks HashtagRepository for a page and posts the resulting FeedResult together with a has-more
 * event. Follow state is read first from the user cached in AppPrefs, and falls back to the
 * repository. Follow changes write the returned tag list back into that cached user.
 */
package app.hashtag

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.base.SingleLiveEvent
import app.prefs.AppPrefs
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.data.repository.hashtag.HashtagRepository
import app.guide.store.ListListener
import app.feature.creators.FeaturedCreatorsDataLoader
import app.impression.model.MetricsSink
import app.util.ViewUtils
import com.google.gson.Gson
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Also registered as a ListListener, but its onUpdate callback ignores every update.
 */
class HashtagViewModel(
    val hashtagRepository: HashtagRepository,
    val sessionStorage: AppPrefs,
    val featuredCreatorsDataLoader: FeaturedCreatorsDataLoader,
    val gson: Gson,
    analyticsListener: MetricsSink
) : BaseViewModel(analyticsListener), ListListener<Destination, FeedItem> {
    /**
     * Pairs a loading flag with the update type of the request in flight: true is posted before
     * the repository call and false after it.
     */
    private val topGuidesState = MutableLiveData<Pair<Boolean, FeedUpdateType>>()
    val topGuides: LiveData<Pair<Boolean, FeedUpdateType>> = topGuidesState
    private val recentGuidesState = MutableLiveData<Pair<Boolean, FeedUpdateType>>()
    val recentGuides: LiveData<Pair<Boolean, FeedUpdateType>> = recentGuidesState
    private val recentItemsState = MutableLiveData<FeedResult>()
    val recentItems: LiveData<FeedResult> = recentItemsState
    val recentHasMore = SingleEventLiveData<Boolean>()
    private val topItemsState = MutableLiveData<FeedResult>()
    val topItems: LiveData<FeedResult> = topItemsState
    val topHasMore = SingleEventLiveData<Boolean>()
    /**
     * Zero-based page counters, each advanced only after a full page of 20 arrives; a reset sets
     * them back to 0.
     */
    private var topPage = 0
    private var recentPage = 0
    val featuredCreators: LiveData<FeedItem.FeedFeaturedCreators> = featuredCreatorsDataLoader.creators
    val followingState = MutableLiveData<Boolean>()
    val following: LiveData<Boolean> = followingState

    val topScrollToTopEvents = SingleEventLiveData<Unit>()
    val recentScrollToTopEvents = SingleEventLiveData<Unit>()
    val creatorsRedrawEvents = SingleLiveEvent<FeedItem.FeedFeaturedCreators>()

    override fun onUpdate(key: Destination, localItems: List<FeedItem>) {
        // no-op
    }


    /**
     * Both sides go through ViewUtils.normalizeTag before comparing, and the loop returns at the
     * first match; an empty list yields false.
     */
    fun containsTag(
        tags: List<String>,
        tag: String
    ): Boolean {
        if (tags.isNotEmpty()) {
            tags.forEach { savedTag ->
                if (ViewUtils.normalizeTag(savedTag) == ViewUtils.normalizeTag(tag)) {
                    return true
                }
            }
        }
        return false
    }

    fun updateFollowingTags(
        ids: List<String>
    ) : Job {
        // Runs on the IO dispatcher; if no user is stored, nothing is saved and the ids are
        // dropped.
        return viewModelScope.launch(Dispatchers.IO) {
            sessionStorage.getUser()?.let {
                it.followingTags = ids
                sessionStorage.saveUser(it)
            }
        }
    }

    fun fetchRecentGuides(tag: String, reset: Boolean) {
        viewModelScope.launch {
            // Without a reset the new page is appended to what is shown; with one it replaces the
            // list.
            var updateType: FeedUpdateType = FeedUpdateType.Append
            if (reset) {
                recentPage = 0
                // Placeholder rows are posted before the request so the list shows loading rows
                // while it waits.
                showLoadingPlaceholders(recentItemsState)
                updateType = FeedUpdateType.Replace()
            }
            recentGuidesState.postValue(Pair(true, updateType))
            // With a page size of 20, page 2 gives skip 40; the last argument is true only for the
            // first page.
            val skip = recentPage * 20
            (hashtagRepository.fetchRecentGuidesByTag(tag, skip, recentPage == 0)).run {
                onData {
                    // A short page ends paging; a full page may have more behind it. For example,
                    // 20 items on page 0 post true and move recentPage to 1, so the next call
                    // skips 20.
                    if (it.size < 20) {
                        recentHasMore.postValue(false)
                    } else {
                        recentHasMore.postValue(true)
                        recentPage++
                    }

                    recentItemsState.postValue(
                        FeedResult.FeedItems(
                            it,
                            updateType
                        )
                    )
                }
                onError { postError(it) }
                // An empty result still posts an empty list with the same update type, so on reset
                // the placeholders are replaced.
                onEmpty {
                    recentItemsState.postValue(
                        FeedResult.FeedItems(
                            listOf(),
                            updateType
                        )
                    )
                }
            }
            // Posted after the result handlers run, whether data, an error or an empty result came
            // back.
            recentGuidesState.postValue(Pair(false, updateType))
        }
    }

    /**
     * Same flow as fetchRecentGuides, but using the top-feed counter, states and repository call.
     */
    fun fetchTopGuides(tag: String, reset: Boolean) {
        viewModelScope.launch {
            var updateType: FeedUpdateType = FeedUpdateType.Append
            if (reset) {
                topPage = 0
                showLoadingPlaceholders(topItemsState)
                updateType = FeedUpdateType.Replace()
            }
            topGuidesState.postValue(Pair(true, updateType))
            val skip = topPage * 20
            (hashtagRepository.fetchTopGuidesByTag(tag, skip, topPage == 0)).run {
                onData {
                    if (it.size < 20) {
                        topHasMore.postValue(false)
                    } else {
                        topHasMore.postValue(true)
                        topPage++
                    }

                    topItemsState.postValue(
                        FeedResult.FeedItems(
                            it,
                            updateType
                        )
                    )
                }
                onError { postError(it) }
                onEmpty {
                    topItemsState.postValue(
                        FeedResult.FeedItems(
                            listOf(),
                            updateType
                        )
                    )
                }
            }
            topGuidesState.postValue(Pair(false, updateType))
        }
    }

    /**
     * Posts six FeedEmpty rows tagged with the Placeholders update type.
     */
    fun showLoadingPlaceholders(state: MutableLiveData<FeedResult>) {
        val items = mutableListOf<FeedItem>()
        for (i in 0 until 6) {
            items.add(FeedItem.FeedEmpty)
        }
        state.postValue(FeedResult.FeedItems(items, FeedUpdateType.Placeholders()))
    }

    /**
     * Returns the launched Job; the answer arrives through followingState.
     */
    fun isFollowingTag(
        tag: String
    ) = viewModelScope.launch {
        // Use the tags cached on the stored user when present
        sessionStorage.getUser()?.let {
            val followingTags = it.followingTags
            if (followingTags != null) {
                followingState.postValue(containsTag(followingTags, tag))
                // Returns as soon as the stored user has a tag list, so no network call is made
                // then.
                return@launch
            }
        }

        (hashtagRepository.fetchFollowingTags()).run {
            onData { ids ->
                followingState.postValue(containsTag(ids, tag))
                // Caches the fetched ids on the stored user, so later checks can answer from
                // AppPrefs.
                updateFollowingTags(ids)
            }
            onEmpty {
                followingState.postValue(false)
            }
            onError { postError(it) }
        }
    }

    fun setFollowingTag(
        follow: Boolean,
        tag: String
    ) = viewModelScope.launch {
        val result = if (!follow) {
            hashtagRepository.unfollowTag(tag)
        } else {
            hashtagRepository.followTag(tag)
        }

        result.run {
            // The repository's returned tag list replaces the cached followingTags.
            onData { updateFollowingTags(it) }
            onError { postError(it) }
        }

        followingState.postValue(follow)
    }

    /**
     * Loads both tabs of the tag from their first page, and the tag's featured creators.
     */
    fun fetchTags(tag: String) {
        // Each of these calls launches its own work and returns at once, so the three loads run
        // independently with no set order.
        fetchTopGuides(tag, reset = true)
        fetchRecentGuides(tag, reset = true)
        featuredCreatorsDataLoader.fetchCreators(viewModelScope, tag)
    }
}
