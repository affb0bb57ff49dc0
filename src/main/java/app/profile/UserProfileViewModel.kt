/*
 * Holds the state of a user profile screen as LiveData: the user record, the guide feed for one
 * filter, the filter chips and the follow state. loadUserProfile switches users by cancelling
 * running jobs, moving the repository list listener to the new Destination.Profile key, and
 * showing the cached page or placeholders. It then fetches the user and the first server page in
 * two coroutines. selectProfileFilter repeats the listener swap and reload for another chip.
 * Repository changes come back through onUpdate as full replacements, and most feed changes go
 * through setFeedState, which derives hasMore from the item count.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.base.SingleLiveEvent
import app.feed.position.FeedCacheMode
import app.feed.position.FeedPositionSource
import app.feed.position.FeedPositionUpdate
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.GuideGridItem
import app.guide.model2.FeedUpdateType
import app.guide.model2.ProfileFilter
import app.guide.model2.ProfileFilterItemWrapper
import app.guide.profile.api.GuideRepository
import app.guide.profile.repository.UserProfileGuideRepository
import app.guide.store.ListListener
import app.impression.model.MetricsSink
import app.prefs.AppPrefs
import app.user.repository.UserRepository
import com.google.gson.Gson
import com.valrivel.data.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UserProfileViewModel(
    internal val userRepository: UserRepository,
    internal val publishedGuideRepository: GuideRepository,
    internal val userProfileGuideRepository: UserProfileGuideRepository,
    private val upNextGuidesRepository: FeedPositionSource,
    internal val sessionStorage: AppPrefs,
    internal val guideGson: Gson,
    analyticsListener: MetricsSink
) : BaseViewModel(analyticsListener), ListListener<Destination.Profile, GuideGridItem> {

    /**
     * Id of the profile being shown. It is null until loadUserProfile accepts one, and the loaders
     * and actions do nothing while it is null.
     */
    var currentUserId: String? = null
    /**
     * Logged-in user's id, or null with no session; isCurrentUser compares it with currentUserId.
     */
    private val userIdLiveData = MutableLiveData<String?>()

    /**
     * Together with currentUserId, this forms the Destination.Profile key for the cache, the
     * listener and upNextGuides matching.
     */
    internal var profileFilter: ProfileFilter = ProfileFilter.Unfiltered

    private val feedMutable = MutableLiveData<FeedResult.FeedItems>()
    val feed: LiveData<FeedResult.FeedItems> = feedMutable
    private val chipsMutable = MutableLiveData<List<ProfileFilterItemWrapper>>()
    val chips: LiveData<List<ProfileFilterItemWrapper>> = chipsMutable

    private val userMutable = MutableLiveData<User>()
    val user: LiveData<User> = userMutable

    val jumpropesInfo: LiveData<ProfileTabType> = Transformations.map(feed, ::hasEmptyJumpropes)

    /**
     * Only a Replace update with no items gives JumpropesTabType. An empty first page gives
     * JumpropesTabType, while the ten placeholders, appends and non-empty lists give
     * ProductsTabType.
     */
    private fun hasEmptyJumpropes(update: FeedResult): ProfileTabType {
        return if (update is FeedResult.FeedItems && update.type is FeedUpdateType.Replace && update.feedItems.isEmpty()) {
            ProfileTabType.JumpropesTabType
        } else {
            ProfileTabType.ProductsTabType
        }
    }

    /**
     * Set only when the shown profile is not the logged-in user's.
     */
    val followingState = SingleEventLiveData<Boolean?>()
    var isFollowing: Boolean? = null

    val scrollToTopEvent = SingleLiveEvent<Unit>()
    val hasMore = SingleEventLiveData<Boolean>()
    val loading = SingleEventLiveData<Boolean>()

    /**
     * Forwards position updates only for the profile and filter now shown. Updates for other
     * feeds, or any update while no profile is loaded, are dropped.
     */
    val upNextGuides = MediatorLiveData<FeedPositionUpdate>().apply {
        addSource(upNextGuidesRepository.positionUpdates()) { update ->
            val currentUserId = currentUserId
            if (currentUserId != null) {
                (update.feed as? Destination.Profile)?.let {
                    if (currentUserId == it.userId && it.profileFilter == profileFilter) {
                        value = update
                    }
                }
            }
        }
    }

    val upNextGuideItems = upNextGuides.map {
        it.index
    }

    // Latest load job
    private var loadJob: Job? = null
    /**
     * User fetch started by loadUserProfile; it is cancelled when another user is loaded.
     */
    private var profileJob: Job? = null

    /**
     * This is set before the profile loads, so the first bound header knows it; false when nobody
     * is logged in.
     */
    fun isCurrentUser() = currentUserId != null && currentUserId == userIdLiveData.value

    /**
     * A repository change to the listened list replaces the whole feed, and setFeedState
     * recomputes hasMore.
     */
    override fun onUpdate(key: Destination.Profile, items: List<GuideGridItem>) {
        setFeedState(FeedResult.FeedItems(items, FeedUpdateType.Replace()))
    }

    private fun loadCachedPage(userId: String, resetTags: Boolean) {
        val cachedItems = userProfileGuideRepository.getItems(Destination.Profile(userId, profileFilter))
        if (cachedItems.isNotEmpty()) {
            feedMutable.value = FeedResult.FeedItems(cachedItems, FeedUpdateType.Replace())
            // A non-empty cached count that is a multiple of 10 counts as ending on a full page:
            // 20 items gives true, 23 gives false.
            hasMore.value = cachedItems.size % 10 == 0 // not a last page always
        } else {
            // Show placeholders
            val items = ArrayList<FeedItem>()
            // Ten FeedEmpty items with the Placeholders type; hasMore keeps its earlier value.
            repeat(10) {
                items.add(FeedItem.FeedEmpty)
            }
            feedMutable.value = FeedResult.FeedItems(items, FeedUpdateType.Placeholders())
        }
        // Chips fall back to Unfiltered and Untagged until the fetched user supplies topTags.
        if (resetTags) {
            showTopTags(emptyList())
        }
    }

    internal fun loadNextPage(reset: Boolean) {
        val userId = currentUserId ?: return
        // Cancels the previous page load so its result is not published over the new one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loading.value = true
            val itemsCall = userProfileGuideRepository.fetchPersonGuides(
                userId,
                profileFilter,
                reset,
                this,
                FeedCacheMode.Cache
            )
            // Publishes only while this job is still active, for example not after a newer
            // loadNextPage cancelled it; loading is cleared either way.
            if (isActive) {
                itemsCall.onData {
                    // A reset load replaces the list, and later pages are appended.
                    setFeedState(FeedResult.FeedItems(it, if (reset) FeedUpdateType.Replace() else FeedUpdateType.Append))
                }
                itemsCall.onError { postError(it) }
            }
            loading.value = false
        }
    }

    internal fun setFeedState(data: FeedResult.FeedItems) {
        val items = data.feedItems
        // At least 10 items means more may follow: 10 gives true, while 9 or 0 gives false.
        hasMore.value = items.isNotEmpty() && items.size >= 10
        feedMutable.value = data
    }

    fun loadUserProfile(userId: String, username: String) {
        // Blank ids or names, and the profile already shown, are ignored, so binding the same user
        // again does not reload.
        if (userId.isBlank() || username.isBlank() || currentUserId == userId) return

        loadJob?.cancel()
        profileJob?.cancel()

        // The listener is removed before the key fields change and added again under the new key,
        // so onUpdate only reports the shown list.
        userProfileGuideRepository.removeListener(this)
        currentUserId = userId
        profileFilter = ProfileFilter.Unfiltered
        userProfileGuideRepository.addListener(Destination.Profile(userId, profileFilter), this)
        loadCachedPage(userId, true)
        currentUsername = username
        val loggedInUserId = sessionStorage.getUser()?.id
        // Set before the fetch starts so isCurrentUser is correct when the user arrives.
        userIdLiveData.value = loggedInUserId
        profileJob = viewModelScope.launch {
            val call = userRepository.fetchUser(userId)
            if (isActive) {
                call.onData { user ->
                    userMutable.value = user
                    // On the logged-in user's own profile, isFollowing and followingState are not
                    // set.
                    if (!isCurrentUser()) {
                        isFollowing = User.containsUserWithId(loggedInUserId, user.followedBy)
                        followingState.value = isFollowing
                    }
                    user.topTags?.let {
                        showTopTags(it)
                    }
                }
            }
        }
        // The first page request runs alongside the user fetch, not after it.
        loadNextPage(true)
    }

    internal var currentUsername: String? = null

    /**
     * Chips are Unfiltered, Untagged, then one Tag per name, and the one equal to the current
     * filter is marked selected; ["a"] gives three chips. postValue delivers the list later on the
     * main thread rather than at once.
     */
    private fun showTopTags(filters: List<String>) {
        val tags = listOf(
            ProfileFilter.Unfiltered,
            ProfileFilter.Untagged
        ) + filters.map { ProfileFilter.Tag(it) }
        chipsMutable.postValue(tags.map {
            ProfileFilterItemWrapper(it, selected = profileFilter == it)
        })
    }

    /** Shows the guides of one chip: its cached page at once, then the first page from the server. */
    fun selectProfileFilter(filter: ProfileFilter) {
        val userId = currentUserId ?: return
        // Choosing the chip already active does nothing.
        if (filter == profileFilter) return
        userProfileGuideRepository.removeListener(this)
        profileFilter = filter
        userProfileGuideRepository.addListener(Destination.Profile(userId, filter), this)
        // Passing false keeps the current chips.
        loadCachedPage(userId, false)
        loadNextPage(true)
    }

    /**
     * Runs the bookmark toggle in viewModelScope, so it is cancelled when the view model is
     * cleared.
     */
    fun toggleBookmark(item: GuideGridItem) = viewModelScope.launch { toggleBookmarked(item) }

    override fun onCleared() {
        // Unregisters so the repository stops sending list updates to this cleared view model.
        userProfileGuideRepository.removeListener(this)
        super.onCleared()
    }
}
