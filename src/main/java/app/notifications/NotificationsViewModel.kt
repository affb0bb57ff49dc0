/*
 * Holds a paged notification list and its loading, refresh and share state, running repository and
 * exporter calls in viewModelScope. loadNextPage fetches 20 rows at offset pageIndex*20, marks
 * follow rows against the cached followedUserIds set and appends them. refreshData re-fetches
 * every page loaded so far and replaces the list in one step. pageIndex, followedUserIds and the
 * ArrayList held by notificationsLiveData are shared by these paths, and until refreshFollowed
 * fills the id set every follower row is marked as not followed. shareGuide builds an image off
 * the main thread and hands its Uri to a caller-supplied action.
 */
package app.notifications

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.base.SingleLiveEvent
import app.feature.guide.export.featured.FeaturedGuideExporter
import app.guide.model2.Notification
import app.guide.model2.NotificationType
import app.guide.model2.ProgressState
import app.notification.repository.NotificationRepository
import app.user.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsViewModel(
    private val notificationRepository: NotificationRepository,
    private val userRepository: UserRepository,
    private val featuredGuideExporter: FeaturedGuideExporter
) : BaseViewModel() {

    private val notificationsLiveData = MutableLiveData<List<Notification>>()

    val notifications: MutableLiveData<List<Notification>> = notificationsLiveData
    /**
     * Derived from notifications, so it updates whenever the list is set; an empty first page
     * yields true.
     */
    val hasEmptyState: LiveData<Boolean> = notifications.map { it.isEmpty() }
    val hasMorePages = SingleEventLiveData<Boolean>()
    val isLoading = SingleEventLiveData<Boolean>()
    val guideImageUri = SingleEventLiveData<Uri>()
    val shareImageUri = SingleEventLiveData<Uri>()
    val isRefreshing = SingleLiveEvent<Boolean>()
    val refreshRequested = SingleEventLiveData<Boolean>()

    /**
     * Count of pages loaded so far, and refreshData re-fetches pages 0 until this value.
     */
    private var pageIndex = 0

    /**
     * Refilled by refreshFollowed and read by markFollowedUsers.
     */
    private var followedUserIds = mutableSetOf<String>()

    /**
     * Kept so that a new refreshData call cancels the previous refresh loop first.
     */
    private var refreshJob: Job? = null
    /**
     * Public so callers can cancel a running share; shareGuide overwrites it without cancelling an
     * earlier job.
     */
    var shareJob: Job? = null

    override fun onCleared() {
        // clear temp files
        featuredGuideExporter.fileManager.deleteFilesDirFolder("share")
        super.onCleared()
    }

    /**
     * Mutates the Notification objects in place; rows of other types, or with a null follower, are
     * left untouched.
     */
    private fun markFollowedUsers(list: List<Notification>) {
        for (notification in list) {
            if (notification.type == NotificationType.UserFollowed) {
                notification.follower?.isFollowedByMe = followedUserIds.contains(notification.follower?.id)
            }
        }
    }

    /**
     * Suspends, so it must be called from a coroutine. It passes the arguments unchanged to the
     * exporter.
     */
    private suspend fun buildShareImage(guideId: String, shareMode: FeaturedGuideExporter.ShareMode) =
        featuredGuideExporter.generateImageToShare(guideId, shareMode)

    /**
     * Puts up a delayed-blocking progress state, builds the image on Dispatchers.IO, then reports
     * a null result as an error or passes the Uri to successAction; GuideImageUriCallback and
     * ShareImageUriCallback have this (Uri) -> Unit shape.
     */
    fun shareGuide(guideId: String, imageType: FeaturedGuideExporter.ShareMode, successAction: (Uri) -> Unit) {
        shareJob = viewModelScope.launch {
            stateLiveData.value = ProgressState.DelayedBlocking()
            val shareImageUri = withContext(Dispatchers.IO) {
                buildShareImage(guideId, imageType)
            }
            if (isActive) {
                if (shareImageUri == null) {
                    errorLiveData.value = Exception("Share image file can't be downloaded for guide id $guideId")
                } else {
                    successAction(shareImageUri)
                }
            }
            // Reset after either the error or the success branch.
            stateLiveData.value = ProgressState.Idle
        }
    }

    /**
     * With updateFollowedUsers true, the ids are reloaded first so the new rows are marked against
     * fresh data.
     */
    fun loadNextPage(updateFollowedUsers: Boolean) {
        viewModelScope.launch {
            isLoading.value = true
            if (updateFollowedUsers) {
                refreshFollowed()
            }
            val data = withContext(Dispatchers.IO) {
                // Offsets go in steps of 20, e.g. pageIndex 2 fetches from offset 40.
                notificationRepository.fetchNotifications(pageIndex * 20, pageIndex == 0)
            }
            isLoading.value = false

            data.onData {
                markFollowedUsers(it)
                // register the next page loading only if we found some elements
                hasMorePages.value = !isLastPage(it)
                // Incremented for every successful page, even a short or empty one, so refreshData
                // fetches it again.
                pageIndex++

                appendNotifications(clear = false, list = it)
            }

            // An error leaves pageIndex unchanged, so the next call retries the same offset.
            data.onError { postError(it) }
            setState(ProgressState.Idle)
        }
    }

    /**
     * A page of 7 rows is the last; a full page of 20 counts as possibly more, so one further
     * fetch may come back empty.
     */
    fun isLastPage(page: List<Notification>): Boolean {
        return page.isEmpty() || page.size < 20
    }

    /**
     * Fetches the pages one after another without switching to Dispatchers.IO, collecting all rows
     * before anything is shown.
     */
    fun refreshData() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            isRefreshing.value = true
            var allHavePagesMarked = true
            var anyPageFailed = false
            val notificationsDataFromAllPagesXD = mutableListOf<Notification>()
            hasMorePages.value = false // set to false for this refresh loop
            for (pageIX in 0 until pageIndex) {
                // Returns early when cancelled by a newer refreshData call, which then owns the
                // refresh state.
                if (!isActive) {
                    return@launch
                }
                val notificationsDataFromOnePage =
                    notificationRepository.fetchNotifications(pageIX * 20, pageIX == 0)

                notificationsDataFromOnePage.onData { next ->
                    allHavePagesMarked = !isLastPage(next)
                    markFollowedUsers(next)
                    notificationsDataFromAllPagesXD.addAll(next)
                }
                notificationsDataFromOnePage.onError {
                    anyPageFailed = true
                    // A cancelled refresh reports no errors.
                    if (isActive) {
                        postError(it)
                    }
                }
            }
            isRefreshing.value = false
            hasMorePages.value = allHavePagesMarked
            // If any page failed, the current list is kept instead of losing that page's rows.
            if (!anyPageFailed && notificationsDataFromAllPagesXD.isNotEmpty()) {
                appendNotifications(clear = true, list = notificationsDataFromAllPagesXD)
            }
        }
    }

    /**
     * Replaces the ids only when the repository returned data; otherwise the previous set stays in
     * use.
     */
    private suspend fun refreshFollowed() {
        val followsData = withContext(Dispatchers.Default) {
            userRepository.getUserIds()
        }
        if (followsData.hasData) {
            followedUserIds.clear()
            followedUserIds.addAll(followsData.data!!)
        }
    }

    /**
     * Mutates the ArrayList already held by notificationsLiveData, or a new one when none is set,
     * and sets it back; the cast requires the stored list to be an ArrayList.
     */
    private fun appendNotifications(clear: Boolean, list: List<Notification>) {
        ((notificationsLiveData.value ?: arrayListOf<Notification>()) as ArrayList<Notification>).let { result ->
            if (clear) {
                result.clear()
            }
            result.addAll(list)
            notificationsLiveData.value = result
        }
    }

    /**
     * Returns the launched Job; calls updateUser when follow is true and findUser otherwise.
     */
    fun updateFollowing(username: String, follow: Boolean) = viewModelScope.launch {
        if (follow) {
            userRepository.updateUser(username = username)
        } else {
            userRepository.findUser(username = username)
        }
        // Reloaded, and the rows marked again, so they show the follow change.
        refreshFollowed()
        // The rows were changed in place, so setting the same list back is what notifies
        // observers.
        notificationsLiveData.value?.let { markFollowedUsers(it); notificationsLiveData.value = it }
    }
}
