/*
 * Observes the view model's followingState and pushes each value into the header's following
 * display; a null value fails the !! and throws NullPointerException.
 */
package app.profile

import kotlinx.android.synthetic.main.fragment_user_profile.*

class ProfileFollowingObserver internal constructor(profileFragment: ProfileFragment) :
    Function1<Boolean?, Unit> {
    private val profileFragment: ProfileFragment
    override fun invoke(following: Boolean?) {
        profileFragment.userProfile
            .setFollowing((following)!!)
    }

    init {
        this.profileFragment = profileFragment
    }
}
