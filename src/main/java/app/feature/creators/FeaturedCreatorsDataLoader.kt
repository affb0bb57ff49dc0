/*
 * Loads featured creators for a hashtag into LiveData and marks whether the current user follows
 * each one. The two update methods evict the tag's cache first.
 */
package app.feature.creators

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.hashtag.HashtagRepository
import app.guide.model2.FeedItem.FeedFeaturedCreators
import app.user.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeaturedCreatorsDataLoader(
    private val hashtagRepository: HashtagRepository,
    private val userRepository: UserRepository
) {

    private var loadJob: Job? = null

    val creatorsLiveData = MutableLiveData<FeedFeaturedCreators>()
    val creators: LiveData<FeedFeaturedCreators> = creatorsLiveData

    fun fetchCreators(scope: CoroutineScope, tag: String) {
        // Cancelling first stops an earlier request, possibly for another tag, from posting over
        // this one.
        loadJob?.cancel()
        // Observers see an empty list until a result arrives, and it stays empty if either fetch
        // fails or no creators come back.
        creatorsLiveData.value = FeedFeaturedCreators(emptyList())
        loadJob = scope.launch(Dispatchers.IO) {
            val creatorsData = withContext(Dispatchers.IO) {
                hashtagRepository.fetchFeaturedCreatorsByTag(tag)
            }
            val followsData = withContext(Dispatchers.IO) { userRepository.getUserIds() }
            if (creatorsData.hasData && followsData.hasData) {
                val follows = followsData.data!!
                val creatorsResult = creatorsData.data!!
                if (creatorsResult.creators.isNotEmpty()) {
                    creatorsResult.creators.forEach {
                        it.user.isFollowedByMe = follows.contains(it.user.id)
                    }
                    // postValue is used because this runs on an IO thread.
                    creatorsLiveData.postValue(creatorsResult)
                }
            }
        }
    }

    fun updateFollowing(tag: String, userId: String, follow: Boolean) {
        hashtagRepository.evictTag(tag)
        GlobalScope.launch {
            if (follow) {
                userRepository.updateUser(userId)
            } else {
                userRepository.findUser(userId)
            }
        }
    }

    fun updateCreatorFollowing(tag: String, id: String, followed: Boolean) {
        hashtagRepository.evictTag(tag)
        // If nothing is loaded or the id is absent, this returns, but the tag was already evicted.
        val creatorItem = creatorsLiveData.value?.creators?.find { it.user.id == id } ?: return
        creatorItem.user.isFollowedByMe = followed
        // Reassigning the same object notifies observers even though only a field inside it
        // changed.
        creatorsLiveData.value = creatorsLiveData.value
    }
}
