/*
 * Loads the current user once, at creation, and builds two FollowerModel lists from it. The users
 * they follow are all marked as following. Their followers are marked by whether they also appear
 * in follows. Both lists are posted from an IO coroutine. The update methods set value directly,
 * so they must run on the main thread. They change models inside the current list and then assign
 * the same list again to notify observers.
 */
package app.profile.followlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.FollowerModel
import app.guide.model2.ProgressState
import app.user.repository.UserRepository
import com.valrivel.data.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowListViewModel(val userRepository: UserRepository) : BaseViewModel() {

    private val liveData = MutableLiveData<Any>()

    val followingData = SingleEventLiveData<List<FollowerModel>>()
    val followersData = SingleEventLiveData<List<FollowerModel>>()

    init {

        // The progress state is set before loading and posted back to Idle once the load call
        // returns, whether or not onData delivered a user.
        setState(ProgressState.NonBlocking())

        viewModelScope.launch(Dispatchers.IO) {

            userRepository.loadCurrentUser().onData { user ->

                followingData.postValue(user.follows?.map {
                    FollowerModel(it.id, it.username, it.name, it.photoUrl, true)
                })

                followersData.postValue(user.followedBy?.map {
                    // For example, a follower whose id is in follows gets following true;
                    // otherwise it gets false.
                    val followed = User.containsUserWithId(it.id, user.follows)
                    FollowerModel(it.id, it.username, it.name, it.photoUrl, followed)
                })
            }

            stateLiveData.postValue(ProgressState.Idle)
        }
    }

    fun updateFollower(follower: FollowerModel) {

        // Only the entry with the matching id changes. If no entry matches, nothing changes, but
        // observers still fire.
        followersData.value?.find { it.id == follower.id }?.following = follower.following

        // Assigning the same list again makes observers redraw.
        followersData.value = followersData.value
    }

    fun updateFollowing(follower: FollowerModel) {

        val current = followingData.value

        val user = current?.find { it.id == follower.id }

        if (user != null) {
            user.following = follower.following
        } else {

            (followingData.value as? ArrayList<FollowerModel>)?.add(0, follower)
        }
        followingData.value = followingData.value
    }

}
