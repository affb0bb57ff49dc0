/*
 * Shows a user's guides as a paged grid under filter tabs, driven by the UserProfileViewModel that
 * ShareViewModelFragment supplies. onActivityCreated builds a FeedAdapter and a
 * CreatorGridController, then wires tab taps and the view model's streams: chips rebuild the tabs,
 * feed fills the adapter, loading and jumpropesInfo switch between grid and empty text, and
 * hasMore gates paging. Card taps, bookmarks and transitions go back to the view model or open
 * ValrivelPreviewActivity. gridController lives from onActivityCreated to onDestroyView, so every
 * observer reaches it through safe calls.
 */
package app.profile.jumpropes

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.viewbinding.ViewBinding
import app.base.ShareViewModelFragment
import app.feature.creators.CreatorGridController
import app.feature.creators.CreatorListener
import app.feature.creators.FeedAdapter
import app.feature.creators.GuideGridParams
import app.feature.creators.ItemCallback
import app.glide.GlideApp
import app.glide.GlideRequestBuilder
import app.glide.ImageLoader
import app.guide.model2.Destination
import app.guide.model2.FeedResult
import app.guide.model2.GuideGridItem
import app.guide.model2.ProfileFilter
import app.guide.model2.ProfileFilterItemWrapper
import app.impression.model.MetricsEvent
import app.impression.model.TriggerPlace
import app.profile.ProfileTabType
import app.profile.UserProfileViewModel
import app.ui.binding.FragmentUserJumpropesBinding
import app.util.guideMetadataToValrivelType
import app.util.observe
import app.util.registerOnSelectedListener
import app.util.runDelayed
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import org.koin.android.ext.android.inject

class UserJumpropesFragment :
    ShareViewModelFragment<UserProfileViewModel, FragmentUserJumpropesBinding>(
        UserProfileViewModel::class,
        ShareViewModelFragment.ShareType.Fragment,
    ),
    CreatorListener,
    ItemCallback {
    private val glideManager: ImageLoader by inject()

    private lateinit var baseGlideRequest: GlideRequestBuilder<Drawable>

    private var gridController: CreatorGridController? = null

    /**
     * The !! makes any access throw NullPointerException while the base class's viewBinding is
     * null, so use vb only while the view exists.
     */
    val vb: FragmentUserJumpropesBinding
        get() = viewBinding!! as FragmentUserJumpropesBinding

    /**
     * The parent is passed only to resolve layout params; attachToRoot is false, so inflation does
     * not add the view to it.
     */
    override fun createBinding(): ViewBinding =
            FragmentUserJumpropesBinding.inflate(layoutInflater, baseBinding.root as android.view.ViewGroup, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        baseGlideRequest = GlideApp.with(this).asDrawable()

        // Setup RecyclerView
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.feed_avatar_size)
        // Bookmarks are offered only on other users' profiles, since showBookmark is the negation
        // of isCurrentUser().
        val adapter = FeedAdapter(
                baseGlideRequest,
                glideManager,
                this,
                GuideGridParams(itemSpacing, showBookmark = !viewModel.isCurrentUser()),
                this
        )
        val gridView = vb.gridView
        // The lambda is the controller's load-more hook: each time it fires it asks the view model
        // for the next page.
        gridController = CreatorGridController(
                adapter,
                this,
                gridView,
                {
                    viewModel.loadNextPage(false)
                }
        )

        // Selecting a tab applies its filter only when the tag is a ProfileFilter, but always
        // scrolls to the top; reselecting only scrolls.
        vb.filtersTabLayout.registerOnSelectedListener(
                onSelected = { tab: TabLayout.Tab? ->
                    val filter = tab?.tag as? ProfileFilter
                    if (filter != null) {
                        viewModel.selectProfileFilter(filter)
                    }
                    vb.gridView.scrollToPosition(0)
                },
                onReselected = {
                    vb.gridView.scrollToPosition(0)
                }
        )

        observe(viewModel.chips) { filters: List<ProfileFilterItemWrapper> ->
            val tabs = vb.filtersTabLayout
            // Clearing first keeps repeated chip emissions from stacking duplicate tabs; adding
            // the first tab to an empty TabLayout selects it, which runs onSelected and hands that
            // filter to the view model.
            tabs.removeAllTabs()
            for (wrapper in filters) {
                val tab = tabs.newTab()
                tab.tag = wrapper.filter

                // A Tag filter with value "run" becomes the tag_prefix string followed by "run";
                // the other two filters use fixed strings.
                val label = when (wrapper.filter) {
                    is ProfileFilter.Tag -> requireContext().getString(R.string.tag_prefix) + (wrapper.filter as ProfileFilter.Tag).value
                    is ProfileFilter.Unfiltered -> requireContext().getString(R.string.profile_filter_popular)
                    is ProfileFilter.Untagged -> requireContext().getString(R.string.profile_filter_latest)
                }

                tab.text = label
                tabs.addTab(tab)
            }
            tabs.visibility = View.VISIBLE
        }

        // Any feed result hides the empty text and shows the grid before the adapter applies the
        // update.
        observe(viewModel.feed) { guidesResult: FeedResult ->
            vb.emptyView.visibility = View.GONE
            vb.gridView.visibility = View.VISIBLE
            gridController?.adapter?.applyUpdate(guidesResult)
        }

        // JumpropesTabType is passed as hasContent = false, showing the empty text;
        // ProductsTabType is passed as true, showing the grid.
        observe(viewModel.jumpropesInfo) { state ->
            when (state) {
                is ProfileTabType.JumpropesTabType -> applyLoadingState(false)
                is ProfileTabType.ProductsTabType -> applyLoadingState(true)
            }
        }

        observe(viewModel.loading) { loading: Boolean ->
            // The grid stays while loading and while it holds rows; the empty text shows only
            // when a finished load left no rows.
            val showGrid = loading || (gridController?.adapter?.itemCount ?: 0) > 0
            vb.gridView.visibility = if (showGrid) View.VISIBLE else View.GONE
            vb.emptyView.visibility = if (showGrid) View.GONE else View.VISIBLE
            // Unlike applyLoadingState, this uses the username even on the user's own profile.
            val u = viewModel.currentUsername
            if (u != null)
                vb.emptyView.text = getString(R.string.profile_jumpropes_user_empty, u)
            else vb.emptyView.text = getString(R.string.profile_jumpropes_empty)
        }

        // Turning the scroll listener off when hasMore is false stops load-more calls after the
        // last page.
        observe(viewModel.hasMore) { hasMore: Boolean -> gridController?.scrollListener?.enabled = hasMore }

        observe(viewModel.scrollToTopEvent) {
            vb.gridView.scrollToPosition(0)
        }

        // Scrolls only when the target is above the last visible row: with row 20 last visible,
        // position 12 scrolls there, but 25 does nothing.
        observe(viewModel.upNextGuideItems) { scrollPosition: Int ->
            val grid = gridController ?: return@observe
            if (scrollPosition < grid.layoutManager.findLastVisibleItemPosition()) {
                grid.layoutManager.scrollToPosition(scrollPosition)
            }
        }
    }

    /**
     * A card tap records only an impression with a Profile trigger; navigation is handled by
     * onTransitionClick.
     */
    override fun onCardTapped(guideItem: GuideGridItem) {
        viewModel.handleGuideAnalyticEvent(
                MetricsEvent.GuideImpressionEvent(guideItem.guide.id,
                        TriggerPlace.Profile()))
    }

    override fun onUserClicked(user: User) {
    }

    override fun onTransitionClick(
            transitionNamePrefix: String,
            transitionView: List<View>,
            guide: GuideGridItem,
            pos: Int,
            fromNewAndFeatured: Boolean
    ): Boolean {
        // Each view is paired with its own transitionName so the preview can match shared
        // elements.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), *transitionView.map { Pair(it, it.transitionName) }.toTypedArray())

        val userId = viewModel.currentUserId
        // Without a userId there is no profile to page through, so the preview gets
        // Destination.Initial instead of the filter and position.
        val destination = if (userId != null) Destination.Profile(userId, viewModel.profileFilter, pos) else Destination.Initial

        // isCreatorsGuide is always false from this screen, and the guide's metadata is serialized
        // with the view model's guideGson.
        val intent = ValrivelPreviewActivity.createIntent(
                activity = requireActivity(),
                guideId = guide.guide.id,
                isCreatorsGuide = false,
                feed = destination,
                skinnyGuideJson = viewModel.guideGson.guideMetadataToValrivelType(guide.guide),
                triggerPlace = TriggerPlace.Profile(),
                transitionNamePrefix = transitionNamePrefix
        )

        requireActivity().startActivity(intent, options.toBundle())
        return true
    }

    /**
     * The adapter is detached and the controller dropped before super, so observers that fire
     * later see a null controller and skip.
     */
    override fun onDestroyView() {
        vb.gridView.adapter = null
        gridController = null
        super.onDestroyView()
    }

    override fun onFollowToggled(userId: String, isFollowing: Boolean) {
    }


    /**
     * Item selection is routed to the bookmark toggle.
     */
    override fun onItemSelected(guide: GuideGridItem) {
        viewModel.toggleBookmark(guide)
    }

    // Shows either the grid or the empty message, depending on whether there is content
    private fun applyLoadingState(hasContent: Boolean) {
        // Both views change inside runDelayed, always to opposite visibilities, so exactly one of
        // grid and empty text is shown.
        vb.gridView.runDelayed {
            it.visibility = if (hasContent) View.VISIBLE else View.GONE
        }

        vb.emptyView.runDelayed {
            it.visibility = if (hasContent) View.GONE else View.VISIBLE

            // The username is dropped on the user's own profile, so they see the generic empty
            // message.
            val username = if (!viewModel.isCurrentUser()) viewModel.currentUsername else null
            if (username != null) {
                it.text = getString(R.string.profile_jumpropes_user_empty, username)
            } else {
                it.setText(R.string.profile_jumpropes_empty)
            }
        }
    }
}
