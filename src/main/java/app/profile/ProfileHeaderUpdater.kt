/*
 * Observes the view model's user LiveData. Each loaded profile is bound into the header together
 * with the isCurrentUser flag, and its photo is loaded into the avatar with the default avatar as
 * placeholder.
 */
package app.profile

import com.valrivel.android.R
import com.valrivel.data.models.User
import kotlinx.android.synthetic.main.fragment_user_profile.*

class ProfileHeaderUpdater(profileFragment: ProfileFragment) : Function1<User, Unit> {

    private val profileFragment: ProfileFragment
    override fun invoke(profile: User) {
        profileFragment.userProfile
            .bindProfile(profile, profileFragment.viewModel.isCurrentUser())
        profileFragment.imageLoader!!.loadImageWithPlaceholder(
            profile.photoUrl,
            profileFragment.avatar,
            R.drawable.ic_default_avatar
        )
    }

    init {
        this.profileFragment = profileFragment
    }
}
