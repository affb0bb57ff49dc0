/*
 * Handles the profile header's callbacks for a ProfileFragment. onDismiss opens the shop screen
 * for the shown user, and onCancel opens the profile editor under request code 1, the code that
 * ProfileFragment.onActivityResult checks. onSubmit turns a social network and a handle into a web
 * address, and setExpanded records a follow change. setExpanded updates the fragment's view model,
 * whose followingState ProfileFollowingObserver observes, and it sets the host activity's result
 * so the caller receives the new follower state. ProfileFragment installs an instance as the
 * header listener and clears it when its view is destroyed.
 */
package app.profile

import android.content.Intent
import app.guide.model2.FollowerModel
import app.linkinput.CardActionListener
import app.social.SocialNetwork
import com.valrivel.feature.profile.edit.EditProfileActivity
import com.valrivel.feature.shop.ShopActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfileActions(fragment: ProfileFragment) : CardActionListener {
    private val fragment: ProfileFragment
    /**
     * Passes the fragment's user field under the "user" extra. That field holds the argument user
     * or the empty default, not the profile the view model loads later.
     */
    override fun onDismiss() {
        val activity = fragment.requireActivity()
        val user = fragment.user
        val intent = Intent(activity, ShopActivity::class.java)
        intent.putExtra("user", user)
        activity.startActivity(intent)
    }

    override fun onSubmit(
        socialNetwork: SocialNetwork,
        handle: String
    ) {
        // Each listed branch returns after opening one page; network values not listed fall to
        // else and open nothing. Only Instagram, Snapchat and Twitter strip a single leading @, so
        // Twitter "@abc" opens the base plus "abc", while Tiktok "@abc" keeps the @.
        when (socialNetwork) {
            SocialNetwork.Website -> {
                // Website handles are treated as complete addresses and passed through unchanged.
                fragment.openWebPage(handle)
                return
            }
            SocialNetwork.Facebook -> {
                // Facebook and Pinterest append the handle with no blank check and no @ removal,
                // so a blank handle yields only the base address.
                fragment.openWebPage("https://www.facebook.com/$handle")
                return
            }
            SocialNetwork.Youtube -> {
                // A blank handle opens the bare channel path. A handle that already contains
                // youtube.com, in any letter case, is used as a full address; any other handle is
                // appended.
                if (handle.isNullOrBlank()) {
                    fragment.openWebPage("https://www.youtube.com/c/")
                } else if (handle.contains("youtube.com", true)) {
                    fragment.openWebPage(handle)
                } else {
                    fragment.openWebPage("https://www.youtube.com/c/".plus(handle))
                }
                return
            }
            SocialNetwork.Instagram -> {
                if (handle.isNullOrBlank()) {
                    fragment.openWebPage("https://instagram.com/")
                } else {
                    fragment.openWebPage(
                        "https://instagram.com/".plus(
                            handle.removePrefix("@")
                        )
                    )
                }
                return
            }
            SocialNetwork.Pinterest -> {
                fragment.openWebPage("https://www.pinterest.com/$handle")
                return
            }
            SocialNetwork.Snapchat -> {
                if (handle.isNullOrBlank()) {
                    fragment.openWebPage("https://snapchat.com/add/")
                } else {
                    fragment.openWebPage(
                        "https://snapchat.com/add/".plus(
                            handle.removePrefix("@")
                        )
                    )
                }
                return
            }
            SocialNetwork.Twitter -> {
                if (handle.isNullOrBlank()) {
                    fragment.openWebPage("https://twitter.com/")
                } else {
                    fragment.openWebPage(
                        "https://twitter.com/".plus(
                            handle.removePrefix("@")
                        )
                    )
                }
                return
            }
            SocialNetwork.Tiktok -> {
                if (handle.isNullOrBlank()) {
                    fragment.openWebPage("https://tiktok.com/")
                } else {
                    // Unlike the @-stripping branches above, the handle is appended exactly as
                    // entered.
                    fragment.openWebPage("https://tiktok.com/".plus(handle))
                }
                return
            }
            else -> return
        }
    }

    /**
     * Request code 1 must match the check in ProfileFragment.onActivityResult, which rebinds the
     * header from session storage when the result is RESULT_OK.
     */
    override fun onCancel() {
        fragment.startActivityForResult(
            Intent(fragment.requireActivity(), EditProfileActivity::class.java), 1
        )
    }

    /**
     * isFollowing changes at once, while postValue hands followingState to its observers later on
     * the main thread. updateFollowing runs in GlobalScope, so it is not cancelled together with
     * the fragment.
     */
    override fun setExpanded(expanded: Boolean) {
        val vm = fragment.viewModel
        vm.isFollowing = expanded
        vm.followingState.postValue(expanded)
        GlobalScope.launch { vm.updateFollowing(expanded) }
        val activity = fragment.requireHostActivity()
        val user = fragment.user
        val intent = Intent()
        intent.putExtra(
            "follower", FollowerModel(
                user.id,
                user.username,
                user.name,
                user.photoUrl,
                expanded
            )
        )
        // -1 is Activity.RESULT_OK. The result reaches the caller only when the host activity
        // finishes, and each toggle overwrites the previous intent.
        activity.setResult(-1, intent)
    }

    init {
        this.fragment = fragment
    }
}
