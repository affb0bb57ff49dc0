/*
 * Shows one tab, Top or Recent, of guide results for a hashtag, with the tag text and tab read
 * lazily from the arguments that HashtagArgsWriter fills under the same keys. onViewCreated builds
 * a CreatorGridController around a FeedAdapter that reports clicks back to this fragment.
 * onActivityCreated then observes the view model's streams for the chosen tab (items, loading
 * state, has-more, scroll-to-top) and the featured-creator streams shared by both tabs. A follow
 * change from the creator row or from a returning profile screen updates the data loader and
 * re-posts its creators so the row is redrawn. The controller is dropped in onDestroyView, so the
 * safe calls on it skip adapter work while there is no view.
 */
package app.hashtag

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.base.BaseSharedViewModelFragment
import app.feature.creators.CreatorGridController
import app.feature.creators.CreatorListener
import app.feature.creators.FeedAdapter
import app.feature.creators.GuideGridParams
import app.feature.creators.ItemCallback
import app.glide.GlideApp
import app.glide.GlideRequestBuilder
import app.glide.ImageLoader
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.FollowerModel
import app.guide.model2.GuideGridItem
import app.impression.model.MetricsEvent
import app.impression.model.TriggerPlace
import app.util.observe
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.profile.UserProfileActivity
import kotlinx.android.synthetic.main.fragment_search_results_guides.*
import org.koin.android.ext.android.inject

class HashtagResultsFragment : BaseSharedViewModelFragment<HashtagViewModel>(HashtagViewModel::class),
        CreatorListener,
        ItemCallback {

    /**
     * Opens the preview for the tapped guide, passing the guide as JSON and a destination that
     * records the tab and the tapped position. Always returns true.
     */
    override fun onTransitionClick(transitionNamePrefix: String, transitionView: List<View>, guide: GuideGridItem, pos: Int, fromNewAndFeatured: Boolean): Boolean {
        val activity = requireActivity()
        val id = guide.guide.id
        val triggerPlace = TriggerPlace.HashTag(tagText, false, false)
        val guideJson = viewModel.gson.toJson(guide.guide)
        // This when covers every HashtagTab constant with no else branch. A new tab needs a branch
        // here and one in trackScreenView.
        val destination = when (topfeed) {
            HashtagTab.Top -> {
                Destination.HashtagTop(tagText, pos)
            }
            HashtagTab.Recent -> {
                Destination.HashtagRecent(tagText, pos)
            }
        }
        ValrivelPreviewActivity.start(activity, id, triggerPlace, guideJson, false, destination)
        return true
    }

    override fun trackScreenView() {
        val tabType = when (topfeed) {
            HashtagTab.Top -> "Top"
            HashtagTab.Recent -> "Recent"
        }
        trackScreenAnalytics(mapOf("tag" to tagText, "tabType" to tabType))
    }

    private lateinit var baseGlideRequest: GlideRequestBuilder<Drawable>
    /**
     * A missing tag throws IllegalStateException on first access, not at creation, so the first
     * use in onActivityCreated or onViewCreated is where it fails.
     */
    private val tagText: String by lazy {
        arguments?.getString(ARG_TAG_TEXT)
                ?: throw IllegalStateException("Must include tagText in arguments")
    }
    private val topfeed: HashtagTab by lazy {
        // The as? cast turns a value of the wrong type into null, so that also throws.
        arguments?.getSerializable(ARG_TAB_TYPE) as? HashtagTab
                ?: throw IllegalStateException("Must include tab type in arguments")
    }
    private val imageConfig: ImageLoader by inject()
    private var resultsController: CreatorGridController? = null
    /**
     * Lets onActivityResult tell the profile screen's result apart from other results.
     */
    private val requestCode = 1

    override fun onUserClicked(user: User) {
        UserProfileActivity.startForResult(this, user, requestCode)
    }

    override fun onItemSelected(guide: GuideGridItem) {

    }

    /**
     * An empty creator list is sent as an empty Refresh, which clears the creator row. Otherwise
     * the creators are wrapped in a new single-item Refresh update. This does nothing while
     * resultsController is null.
     */
    fun dispatchCreatorsUpdate(results: FeedItem.FeedFeaturedCreators) {
        if (results.creators.isEmpty()) {
            resultsController?.adapter?.applyUpdate(FeedResult.FeedItems(emptyList(), FeedUpdateType.Refresh))
            return
        }
        resultsController?.adapter?.applyUpdate(FeedResult.FeedItems(listOf(FeedItem.FeedFeaturedCreators(results.creators)), FeedUpdateType.Refresh))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_results_guides
    }

    override fun onFollowToggled(userId: String, follow: Boolean) {
        viewModel.featuredCreatorsDataLoader.updateFollowing(tagText, userId, follow)
        // Re-posting the current creators makes the creatorsRedrawEvents observer redraw them with the new
        // follow state. Nothing is posted if there are no creators yet.
        viewModel.featuredCreatorsDataLoader.creators.value?.let { viewModel.creatorsRedrawEvents.postValue(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The tab is fixed by the arguments, so only one of the two item streams is ever observed.
        observe(if (isTopTab()) {
            viewModel.topItems
        } else {
            viewModel.recentItems
        }
        ) { update ->
            when (update) {
                is FeedResult.FeedError -> {
                    // A feed error leaves the list as it is and only calls postError(null).
                    viewModel.postError(null)
                }

                is FeedResult.FeedItems -> {
                    val items = update.feedItems.filterIsInstance<GuideGridItem>()
                    val emptyStates = update.feedItems.filterIsInstance<FeedItem.FeedEmpty>()
                    // An existing list stays unless this update replaces it
                    val shouldShowEmpty = !((resultsController?.adapter?.itemCount ?: 0) > 0 && update.type !is FeedUpdateType.Replace)
                    emptyView.isVisible = items.isEmpty() && emptyStates.isEmpty() && shouldShowEmpty
                    recyclerViewGuideResults.isVisible = !emptyView.isVisible
                    // An update with neither guides nor empty markers is never applied to the
                    // adapter.
                    if (items.isNotEmpty()) {
                        resultsController?.adapter?.applyUpdate(update)
                        // A Replace rebinds the recycler view and jumps to the top, so the new
                        // list is not shown at the old scroll offset.
                        if (update.type is FeedUpdateType.Replace) {
                            resultsController?.bindRecyclerView(recyclerViewGuideResults)
                            recyclerViewGuideResults.scrollToPosition(0)
                        }
                    } else if (emptyStates.isNotEmpty()) {
                        resultsController?.adapter?.applyUpdate(update)
                    }
                }
            }
        }

        observe(viewModel.featuredCreators) { dispatchCreatorsUpdate(it) }

        observe(viewModel.creatorsRedrawEvents) { dispatchCreatorsUpdate(it) }

        // Each value pairs a loading flag with the update type of the load in progress.
        observe(if (isTopTab()) {
            viewModel.topGuides
        } else {
            viewModel.recentGuides
        }
        ) { (isLoading, updateType) ->
            resultsController?.let { controller ->
                if (updateType is FeedUpdateType.Replace) {
                    // A Replace load is shown by the refresh spinner. Other loads add or remove a
                    // loading row at the end of the list.
                    refreshLayout.isRefreshing = isLoading
                } else if (isLoading) {
                    controller.adapter.addLoadingItem()
                } else {
                    controller.adapter.removeLoadingItems()
                }
                // The flag stays up while any page loads, the first one too, so the scroll listener
                // asks for the next page only once loading ends.
                controller.scrollListener.loading = isLoading
            }
        }

        // When hasMore is false the scroll listener is turned off, so onLoadMore stops asking for
        // pages.
        observe(if (isTopTab()) {
            viewModel.topHasMore
        } else {
            viewModel.recentHasMore
        }
        ) { hasMore ->
            resultsController?.scrollListener?.enabled = hasMore

        }

        // The top tab reacts to its own scroll-to-top events and the recent tab to its own.
        observe(if (isTopTab()) {
            viewModel.topScrollToTopEvents
        } else {
            viewModel.recentScrollToTopEvents
        }
        ) {
            recyclerViewGuideResults.smoothScrollToPosition(0)
        }
    }

    private fun isTopTab(): Boolean {
        return topfeed == HashtagTab.Top
    }

    /**
     * Only a RESULT_OK for this fragment's request code is handled. A missing "follower" extra, or
     * one that is not a FollowerModel, is ignored. A handled result follows the same two steps as
     * onFollowToggled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val follower = data?.getSerializableExtra("follower") as? FollowerModel
            follower?.let {
                viewModel.featuredCreatorsDataLoader.updateFollowing(tagText, it.id, it.following)
                viewModel.featuredCreatorsDataLoader.creators.value?.let { viewModel.creatorsRedrawEvents.postValue(it) }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The adapter is detached before super.onDestroyView() and the controller is released, so
     * neither holds the old view.
     */
    override fun onDestroyView() {
        recyclerViewGuideResults.adapter = null
        resultsController = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is turned off for the user. The spinner moves only through the loading
        // observer.
        refreshLayout.isEnabled = false
        baseGlideRequest = GlideApp.with(this).asDrawable()
        val params = GuideGridParams(
                avatarSizePx = resources.getDimensionPixelSize(R.dimen.feed_avatar_size),
                showAvatar = true)

        // onLoadMore asks for the next page of the current tab with reset = false, which keeps the
        // pages already loaded.
        resultsController = CreatorGridController(
                FeedAdapter(
                        baseGlideRequest,
                        imageConfig,
                        this,
                        params,
                        this
                ),
                this,
                recyclerViewGuideResults,
                onLoadMore = {
                    if (isTopTab()) {
                        viewModel.fetchTopGuides(tagText, reset = false)
                    } else {
                        viewModel.fetchRecentGuides(tagText, reset = false)
                    }
                })
    }

    companion object {
        private const val ARG_TAG_TEXT = "data_1"
        private const val ARG_TAB_TYPE = "data_2"
    }

    override fun onCardTapped(guideItem: GuideGridItem) {
        // The impression uses the same HashTag trigger place as the preview launch in
        // onTransitionClick.
        sendEvent(MetricsEvent.GuideImpressionEvent(guideItem.guide.id, TriggerPlace.HashTag(tagText, false, false)))
    }
}
