/*
 * Profile screen with Drafts, Published and Products tabs in a ViewPager2 linked to a TabLayout.
 * Its toolbar menu opens settings or the Intercom messenger, and a header shows the current user.
 * On each resume the stored user is pushed into the view model's currentUser LiveData. The
 * observer then fills the username and avatar and binds the header clicks to that user's profile.
 * The pager adapter is cleared when the view is destroyed.
 */
package app.ralverex

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseViewModelFragment
import app.feature.creators.CreatorListener
import app.glide.ImageLoader
import app.guide.model2.GuideGridItem
import app.util.observe
import app.util.setDelayedClickListener
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.analytics.AnalyticsActivity
import com.valrivel.feature.profile.UserProfileActivity
import com.valrivel.feature.settings.SettingsActivity
import io.intercom.android.sdk.Intercom
import kotlinx.android.synthetic.main.fragment_my_jumpropes.*
import kotlinx.android.synthetic.main.fragment_my_jumpropes.view.*
import org.koin.android.ext.android.inject

class RalveRexFragment : BaseViewModelFragment<RalveRexViewModel>(RalveRexViewModel::class), CreatorListener {

    val imageLoader: ImageLoader by inject()

    override fun getLayoutId() = R.layout.fragment_my_jumpropes

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // Only a non-null stored user is posted; otherwise the header keeps whatever it showed
            // before.
            sessionStorage.getUser()?.let {
                currentUser.value = it
            }
        }
    }

    override fun onDestroyView() {
        // Detached before super so the pager stops referencing the adapter, and through it this
        // fragment, once the view is torn down.
        viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This array fixes both the tab order and the page order, because the pager adapter
        // indexes the same array.
        val tabs = arrayOf(RalveRexTab.Drafts, RalveRexTab.Published, RalveRexTab.Products)
        with(view.tabLayout) {
            tabs.forEach { tab ->
                addTab(newTab().apply {
                    tag = tab
                    text = this@RalveRexFragment.getString(tab.title)
                })
            }
        }

        // With 3 tabs the limit is 2, so from any page both other pages stay alive and are not
        // recreated on switching.
        view.viewPager.offscreenPageLimit = tabs.count() - 1
        view.viewPager.adapter = RalveRexPagerAdapter(this, tabs)

        // Labels come from tabs[position], and auto-refresh is on, so tab titles follow the
        // adapter.
        TabLayoutMediator(view.tabLayout, view.viewPager, true) { tab, position ->
            tab.setText((tabs[position].title))
        }.attach()

        view.toolbar.apply {
            inflateMenu(R.menu.menu_my_jumpropes)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.settings -> {
                        val context = requireContext()
                        context.startActivity(Intent(context, SettingsActivity::class.java))
                    }
                    R.id.help -> Intercom.client().displayMessenger()
                }
                // Every menu click is reported handled, even for unmatched ids.
                return@setOnMenuItemClickListener true
            }
        }

        // Each user emission reloads the avatar and re-binds the header clicks so they capture the
        // newest user.
        observe(viewModel.currentUser) { user ->
            username.text = user.username
            // The default avatar drawable serves as the placeholder for the photo load.
            imageLoader.loadImageWithPlaceholder(user.photoUrl, avatar, R.drawable.ic_default_avatar)

            avatar.setDelayedClickListener {
                UserProfileActivity.start(context, user)
            }
            avatarCircle.setDelayedClickListener { UserProfileActivity.start(context, user) }
            analyticsButton.setDelayedClickListener {
                context?.let { ctx -> ctx.startActivity(Intent(ctx, AnalyticsActivity::class.java)) }
            }

            username.setDelayedClickListener { UserProfileActivity.start(context, user) }
        }
    }

    /**
     * CreatorListener callbacks are no-ops, and onTransitionClick reports false.
     */
    override fun onUserClicked(user: User) {}
    override fun onItemSelected(guide: GuideGridItem) {}
    override fun onFollowToggled(userId: String, follows: Boolean) {}
    override fun onTransitionClick(transitionNamePrefix: String, transitionView: List<View>, guide: GuideGridItem, position: Int, creation: Boolean): Boolean = false
}
