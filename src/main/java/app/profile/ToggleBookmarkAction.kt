/*
 * Flips a guide's bookmark flag through the repository, then marks each matching guide in the
 * shown profile's cached list and republishes that list.
 */
package app.profile

import app.guide.model2.Destination
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.GuideGridItem

internal suspend fun UserProfileViewModel.toggleBookmarked(item: GuideGridItem) {
    val value = !item.guide.bookmarked
    publishedGuideRepository.setBookmarked(item.guide.id, value).onError { postError(it) }
    currentUserId?.let { userId ->
        var updated = false
        val list = userProfileGuideRepository.getItems(Destination.Profile(userId, profileFilter))
        list.forEach { existingItem ->
            if (existingItem.guide.id == item.guide.id) {
                existingItem.guide.bookmarked = value
                updated = true
            }
        }
        // A guide missing from the cached list leaves the feed untouched.
        if (updated) {
            setFeedState(FeedResult.FeedItems(list, FeedUpdateType.Replace()))
        }
    }
}
