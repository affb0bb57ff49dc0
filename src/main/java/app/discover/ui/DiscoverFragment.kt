/*
 * Runs the discover screen: a grid of guides under two rows of filter tabs, with pull-to-refresh
 * and a search box that opens search pages in a child container. The view model drives the screen
 * through LiveData streams, and onActivityCreated hands each one to a handler object that holds
 * this fragment. onViewCreated builds the adapter and guidesController, and Android calls it
 * before onActivityCreated. Tab picks, refreshes and follow results returned from another activity
 * all go back into the view model. guidesController is read by the inner and helper classes and is
 * null again after onDestroyView.
 */
package app.discover.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment3
import app.feature.creators.CreatorGridController
import app.feature.creators.FeedAdapter
import app.feature.creators.GuideGridParams
import app.feature.creators.ItemCallback
import app.glide.GlideApp
import app.glide.GlideRequestBuilder
import app.glide.ImageLoader
import app.guide.model2.FollowerModel
import app.guide.model2.GuideGridItem
import app.guide.model2.TagFilter
import app.hashtag.HashtagFragment
import app.hashtag.TagArgumentSetter
import app.impression.model.MetricsEvent
import app.impression.model.TriggerPlace
import app.prefs.ServiceException
import app.search.results.SearchFragment
import app.ui.binding.FragmentDiscoverBinding
import app.util.observe
import app.util.withArgs
import com.apollographql.apollo.exception.ApolloNetworkException
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R
import org.koin.android.ext.android.inject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class DiscoverFragment :
    BaseFragment3<DiscoverViewModel, FragmentDiscoverBinding>(DiscoverViewModel::class),
    ItemCallback {

    /**
     * Matched against the incoming code in onActivityResult, so only results for this code are
     * read here.
     */
    val requestCode = 1
    /**
     * Nullable because it exists only between onViewCreated and onDestroyView, and callers reach
     * it with safe calls.
     */
    var guidesController: CreatorGridController? = null
    private val imageLoader: ImageLoader by inject()
    /**
     * Lateinit: it is set in onViewCreated before the adapter reads it, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var baseGlideRequest: GlideRequestBuilder<Drawable>

    /**
     * Narrows the base binding to this screen's type, which holds because bind() inflates
     * FragmentDiscoverBinding.
     */
    override val viewBinding: FragmentDiscoverBinding
        get() = super.viewBinding as FragmentDiscoverBinding

    override fun trackScreenView() {
    }

    /**
     * Does nothing when the view is gone, since the snackbar needs a view to attach to.
     */
    override fun showError(e: Throwable) {
        view?.apply {
            // ServiceException shows its first server message, or the generic text if it has none.
            // ApolloNetworkException and UnknownHostException share the unknown-host text, and
            // every other error gets the generic text.
            val msg = when (e) {
                is ServiceException -> e.firstError()?.message ?: getString(R.string.generic_error_description)
                is SocketTimeoutException -> getString(R.string.error_network_timeout)
                is ApolloNetworkException -> getString(R.string.error_network_unknown_host)
                is UnknownHostException -> getString(R.string.error_network_unknown_host)
                else -> getString(R.string.generic_error_description)
            }
            Snackbar.make(this, msg, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * The parent is passed only to resolve layout params; attachToRoot is false, so the view is
     * not added to it here.
     */
    override fun bind(): ViewBinding =
        FragmentDiscoverBinding.inflate(layoutInflater, baseBinding.root, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each stream gets its own handler. GuidesVisibilityUpdater and SectionUpdateHandler are
        // each reused with different index arguments (0, 1 and 2 for the former).
        val model = viewModel
        observe(model.feed, DiscoverUpdateHandler(model, this))
        observe(model.filtersLiveData, SectionUpdateHandler(DEFAULT_INDEX, this))
        observe(model.featuredCreators, FeaturedCreatorsHandler(this))
        observe(model.sections, SectionUpdateHandler(1, this))
        observe(model.emptyState, GuidesVisibilityUpdater(DEFAULT_INDEX, this))
        observe(model.hasNoFeed, SwipeRefreshHandler(this))
        observe(model.isLoading, GuidesVisibilityUpdater(1, this))
        observe(model.canLoadMore, GuidesVisibilityUpdater(2, this))
        observe(model.upNext, ScrollPositionHandler(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with this code but not RESULT_OK falls through to super, the same as any other
        // code.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("follower") as? FollowerModel)?.run {
                viewModel.updateCurrentUserFollowStatus(id, following)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        // Drops the controller and adapter so neither the recycler view nor scroll actions keep
        // reaching them after the view is torn down.
        guidesController = null
        with(viewBinding.guidesRecyclerView) { adapter = null }
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the FeedAdapter below, which takes this request as its base.
        baseGlideRequest = GlideApp.with(this).asDrawable()

        viewModel.loadFilters()
        // The top tab row asks for a scroll to the top on selection; the second row passes false.
        viewBinding.tabLayout.addOnTabSelectedListener(TabSelectionListener(true))
        viewBinding.tabLayoutL2.addOnTabSelectedListener(TabSelectionListener(false))

        viewBinding.swipeContainer.setOnRefreshListener {
            with(viewModel) {
                // Filters are fetched again only if none arrived yet, for example after the first
                // load failed; guides are reloaded on every refresh.
                if (filtersLiveData.value == null) {
                    loadFilters()
                }
                loadGuides(null, true)
            }
        }

        // Returning true consumes every touch, so the input's own touch handling never runs. A
        // press only opens the search fragment, and each ACTION_DOWN builds a new one.
        viewBinding.includeSearch.searchInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val searchContainer = viewBinding.searchFragmentContainer
                searchContainer.visibility = View.VISIBLE
                val fragment = SearchFragment()
                requireHostActivity()
                    .showFragmentWithOptions(fragment, true,
                        fragmentManager = childFragmentManager,
                        id = R.id.searchFragmentContainer
                    )

                with(fragment.viewModel) {
                    // Observers use the search fragment as owner. Popping is skipped when the child back
                    // stack is empty.
                    fragment.observe(resetEvent) {
                        // Guarded because popping an empty child back stack has nothing to remove.
                        if (childFragmentManager.backStackEntryCount > 0) {
                            childFragmentManager.popBackStack()
                        }
                    }

                    fragment.observe(queryEvent) { query ->
                        if (query != null) {
                            val queryContainer = viewBinding.searchFragmentContainer
                            queryContainer.visibility = View.VISIBLE
                            val f = HashtagFragment()
                            f.withArgs(TagArgumentSetter(query))
                            requireHostActivity().showFragmentWithOptions(f,
                                fragmentManager = childFragmentManager, id = R.id.searchFragmentContainer
                            )
                        }
                    }
                }
            }
            true
        }

        val guideGridParams = GuideGridParams(
            avatarSizePx = resources.getDimensionPixelSize(R.dimen.feed_avatar_size),
            showAvatar = true,
            addTransitionNames = true
        )

        // The adapter holds this fragment as its prefetch listener and through GuideActionHandler.
        val adapter = FeedAdapter(
                baseGlideRequest,
                imageLoader,
                GuideActionHandler(this),
                adapterParams = guideGridParams,
                prefetchListener = this
        )

        // Binds the adapter to the recycler view. ReloadAction gives the controller a way back
        // into this fragment.
        guidesController = CreatorGridController(adapter, this,
                viewBinding.guidesRecyclerView,
                ReloadAction(this))
    }

    /**
     * Records an impression with the home-feed trigger place, carrying the item's recommendation
     * version and origin.
     */
    override fun onCardTapped(guideItem: GuideGridItem) {
        sendEvent(
            MetricsEvent.GuideImpressionEvent(
                guideId = guideItem.guide.id,
                triggerPlace = TriggerPlace.HomeFeed(
                    guideItem.eventTypeDescriptor,
                    recommendationModelVersion = guideItem.recommendationModelVersion,
                    recommendationOrigin = guideItem.recommendationOrigin
                )
            )
        )
    }

    /**
     * scrollToTop is passed unchanged to onFilterSelected, so each tab row picks its own scroll
     * behaviour.
     */
    inner class TabSelectionListener(val scrollToTop: Boolean) : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tabs whose tag is not a TagFilter are ignored.
            val selected = tab?.tag as? TagFilter
            if (selected != null) {
                // Falls back to NO_POSITION (-1) when the controller or its layout manager is
                // gone.
                val pos = guidesController?.layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
                // The offset is measured from the list padding: a child top of 40 with 16 padding
                // gives 24. With no children the offset is 0.
                val offset = viewBinding.guidesRecyclerView.getChildAt(0)?.top?.minus(viewBinding.guidesRecyclerView.paddingTop) ?: 0
                viewModel.onFilterSelected(scrollToTop, selected, ScrollData(pos, offset))

                // Only leaf filters with no children give haptic feedback. tab is non-null here
                // because selected came from its tag, and the flags play the feedback regardless
                // of view or system settings.
                if (selected.children.isEmpty()) {
                    tab!!.view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or
                                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                }

            }
        }
    }

    companion object {
        /**
         * Index passed to the first of the indexed handlers.
         */
        const val DEFAULT_INDEX = 0
    }
}
