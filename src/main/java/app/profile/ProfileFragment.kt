/*
 * Shows one user's profile. The user arrives in the arguments under "data_1", the key
 * UserBundleWriter writes, and the header shows it at once while the view model loads the full
 * profile. ProfileHeaderUpdater and ProfileFollowingObserver then rebind the header from the view
 * model's user and followingState LiveData, and ProfileActions handles the header's buttons. Tabs
 * from ProfileTabsProvider feed the pager through ProfilePagerAdapter. The options menu offers a
 * follower list on the current user's own profile and a share action.
 */
package app.profile

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.LayoutRes
import app.base.BaseViewModelFragment
import app.base.IndicatorType
import app.base.ViewPositionTask
import app.glide.ImageLoader
import app.util.ViewUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.profile.followlist.FollowListActivity
import androidx.core.view.OneShotPreDrawListener
import kotlinx.android.synthetic.main.fragment_user_profile.*
import org.koin.android.ext.android.inject

open class ProfileFragment :
    BaseViewModelFragment<UserProfileViewModel>(UserProfileViewModel::class) {
    /**
     * Stays an empty User when the arguments hold none. Within this fragment only
     * onActivityCreated assigns it, so the loaded profile never replaces it.
     */
    var user = User()
    val imageLoader by inject<ImageLoader>()
    /**
     * Created on first access from ProfileTabsProvider and reused by both the tab loop and the
     * pager adapter.
     */
    val tabs by lazy(ProfileTabsProvider)

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_user_profile

    override fun trackScreenView() {
        trackScreenAnalytics(
            ViewUtils.buildScreenAnalytics(
                this@ProfileFragment,
                viewModel.isCurrentUser(), viewModel.isFollowing, false
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments
        // A missing bundle, a missing key or a value that is not a User leaves the empty default,
        // and that default's id and username then go to loadUserProfile.
        val data = if (arguments != null) arguments.getSerializable("data_1") else null
        if (data is User) user = data
        viewModel.loadUserProfile(user!!.id, user!!.username)
        ViewUtils.observe(viewLifecycleOwner, viewModel.user, ProfileHeaderUpdater(this@ProfileFragment))
        ViewUtils.observe(
            viewLifecycleOwner,
            viewModel.followingState, ProfileFollowingObserver(this@ProfileFragment)
        )

        requireHostActivity().setupToolbar(
            IndicatorType.BACK, user!!.username, user_profile_toolbar
        )

        val tabLayout = this.tabLayout
        // The second argument selects only the first tab added, because tabCount is still zero
        // when that tab is added.
        for (tab in tabs!!) {
            tabLayout.addTab(tabLayout.newTab().apply {
                tag = tab
                setText(tab.title)
            }, tabLayout.tabCount == 0)
        }

        viewPager.apply {
            // Swiping is turned off, so pages change only when a tab is selected.
            isUserInputEnabled = false
        }

        viewPager.adapter =
            ProfilePagerAdapter(this, tabs)

        // TabLayoutMediator needs the pager's adapter to be set before attach, so this must follow
        // the adapter assignment; TabTitleStrategy supplies each tab's text.
        TabLayoutMediator(
            this.tabLayout,
            viewPager, true, TabTitleStrategy(this@ProfileFragment)
        ).attach()

        // Fills the name and avatar from the argument user right away; ProfileHeaderUpdater
        // rebinds them when the loaded profile arrives.
        userProfile
            .setName(user!!.name)
        imageLoader!!.loadImageWithPlaceholder(
            user!!.photoUrl,
            avatar,
            R.drawable.ic_default_avatar
        )
        user_profile_toolbar
            .setOnClickListener(ExpandAppBarListener(this@ProfileFragment))
        val hostActivity = requireHostActivity()
        val appBarLayout = hostActivity.findViewById<AppBarLayout>(R.id.appBarLayout)
        // The host layout may have no app bar. When it has one, ViewPositionTask runs once, just
        // before the app bar's next draw.
        if (appBarLayout != null) OneShotPreDrawListener.add(
            appBarLayout,
            ViewPositionTask(appBarLayout, hostActivity)
        )

        // Set last, after the views it drives are configured; onDestroyView clears it again.
        userProfile.profileHeaderListener = ProfileActions(this@ProfileFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is RESULT_OK and 1 is the code ProfileActions.onCancel uses for the profile editor.
        // The header is rebound from the stored session user, which may be null.
        if (resultCode == -1 && requestCode == 1) {
            val user = viewModel.sessionStorage.getUser()
            userProfile
                .bindProfile(user, viewModel.isCurrentUser())
            imageLoader!!.loadImageWithPlaceholder(
                user?.photoUrl,
                avatar,
                R.drawable.ic_default_avatar
            )
        }
    }

    fun onLoadComplete() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // never invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_user_profile, menu)
        val menuItem = menu.findItem(R.id.menuFollowersButton)
        // The followers entry is shown only when the view model reports the current user's own
        // profile.
        menuItem?.setVisible(viewModel.isCurrentUser())
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        // Clearing the listener stops the header from holding a ProfileActions that refers to this
        // fragment after its view is gone.
        userProfile.profileHeaderListener = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuFollowersButton -> {
                val context = requireActivity()
                val username = user.username
                val id = user.id
                val intent = Intent(context, FollowListActivity::class.java)
                // FollowListActivity receives the id and the username under person_id and
                // person_username.
                intent.putExtra("person_id", id)
                intent.putExtra("person_username", username)
                context.startActivity(intent)
            }
            R.id.menuShareButton -> {
                val userName = user!!.username
                // Shares plain text, with the username as the subject and a profile link built
                // from it as the body, through a chooser titled with the share_profile string.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_SUBJECT, userName)
                    putExtra(Intent.EXTRA_TEXT, "https://profiles.example/$userName")
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_profile, userName))
                startActivity(shareIntent)
            }
        }
        // Both handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmField
        val DEFAULT_TAB = 0
    }
}
