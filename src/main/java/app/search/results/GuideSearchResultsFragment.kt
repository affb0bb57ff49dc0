/*
 * Shows guide search results in a grid and reacts to search state streams from a SearchViewModel
 * shared with other fragments. onViewCreated builds the adapter and a CreatorGridController, and
 * onActivityCreated subscribes observers to results, update state, loading flags, the empty-query
 * signal and a scroll position. Each observer acts through the nullable controller, which
 * onDestroyView clears together with the adapter. Taps and transitions from the grid come back
 * through the ItemCallback and CreatorListener methods, which open the preview or profile screens
 * and record metrics and search history.
 */
package app.search.results

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair as SharedPair
import app.base.BaseSharedViewModelFragment
import app.feature.creators.CreatorGridController
import app.feature.creators.CreatorListener
import app.feature.creators.FeedAdapter
import app.feature.creators.GuideGridParams
import app.feature.creators.ItemCallback
import app.glide.GlideRequestBuilder
import app.glide.GlideRequestManager
import app.glide.ImageLoader
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.impression.model.MetricsEvent
import app.impression.model.TriggerPlace
import app.util.observe
import app.util.toGuideInfo
import com.bumptech.glide.Glide
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.profile.UserProfileActivity
import kotlinx.android.synthetic.main.fragment_search_results_guides.*
import org.koin.android.ext.android.inject

class GuideSearchResultsFragment :
    BaseSharedViewModelFragment<SearchViewModel>(
        SearchViewModel::class,
        BaseSharedViewModelFragment.ShareType.Fragment
    ),
    ItemCallback, CreatorListener {

    override fun getLayoutId() = R.layout.fragment_search_results_guides

    private var resultsController: CreatorGridController? = null
    private lateinit var baseGlideRequest: GlideRequestBuilder<Drawable>

    private val glideManager: ImageLoader by inject()

    /**
     * Every stream is read for the Guides tab only, and results arrive through a lambda, while the
     * other streams use inner observer classes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.apply {
            this@GuideSearchResultsFragment.observe(
                getResults(SearchTabKind.Guides),
                resultObserver()
            )

            this@GuideSearchResultsFragment.observe(
                getUpdateState(SearchTabKind.Guides),
                LoadingStateObserver()
            )

            this@GuideSearchResultsFragment.observe(
                getLoadingState(SearchTabKind.Guides),
                FlagObserver()
            )

            this@GuideSearchResultsFragment.observe(
                emptyQueryState,
                EmptyStateObserver()
            )

            this@GuideSearchResultsFragment.observe(
                mappedResults,
                ScrollPositionObserver()
            )
        }
    }

    /**
     * The adapter is detached before super runs, and the controller is dropped, so observer calls
     * that go through the controller do nothing until a new view is created.
     */
    override fun onDestroyView() {
        recyclerViewGuideResults.adapter = null
        resultsController = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh is turned off for the user, but LoadingStateObserver still sets its
        // spinner in code while a Replace load is running.
        refreshLayout.isEnabled = false

        baseGlideRequest = (Glide.with(this) as GlideRequestManager).asDrawable()

        val avatarSize = resources
            .getDimensionPixelSize(R.dimen.feed_avatar_size)

        val guideGridParams = GuideGridParams(
            avatarSizePx = avatarSize,
            showAvatar = true
        )

        val creatorGridAdapter = FeedAdapter(
            baseGlideRequest,
            glideManager,
            this,
            guideGridParams,
            this
        )

        // The lambda is what the controller runs when it wants more items, and it asks the view
        // model for the next Guides page.
        resultsController = CreatorGridController(
            creatorGridAdapter,
            this,
            recyclerViewGuideResults,
            { viewModel.loadNextPage(SearchTabKind.Guides) }
        )
    }

    /**
     * An error result only posts a null error to the view model and leaves the current list and
     * views untouched.
     */
    private fun resultObserver() = { sectionData: FeedResult ->
        if (sectionData is FeedResult.FeedError) {
            viewModel.postError(null)
        } else if (sectionData is FeedResult.FeedItems) {
            val items = sectionData
                .feedItems
                .filterIsInstance<GuideGridItem>()
            // The empty view appears only for a Replace update with no guide items; for example,
            // an Append with zero guides gives false here, so the list stays visible and the
            // adapter is not updated.
            val isEmpty = (sectionData.type is FeedUpdateType.Replace) && items.isEmpty()

            emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            recyclerViewGuideResults.visibility = if (isEmpty) View.GONE else View.VISIBLE

            if (items.isNotEmpty()) {
                // The adapter receives the whole result, not the filtered guide list, which is
                // only used to decide visibility and whether to update.
                resultsController?.adapter?.applyUpdate(sectionData)

                // A Replace rebinds the controller to the RecyclerView and jumps back to the top,
                // so a new query starts at its first item.
                if (sectionData.type is FeedUpdateType.Replace) {
                    resultsController?.bindRecyclerView(recyclerViewGuideResults)
                    recyclerViewGuideResults.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Replace loads drive the refresh spinner, and every other update type adds or removes a
     * loading row at the end of the adapter.
     */
    inner class LoadingStateObserver : (Pair<Boolean, FeedUpdateType>) -> (Unit) {
        override fun invoke(update: Pair<Boolean, FeedUpdateType>) {
            val (isLoading, updateType) = update
            resultsController?.run {
                when (updateType) {
                    is FeedUpdateType.Replace -> refreshLayout.isRefreshing = isLoading
                    else -> when {
                        isLoading -> adapter.addLoadingItem()
                        else -> adapter.removeLoadingItems()
                    }
                }

                // When any load finishes, the scroll listener is switched off; FlagObserver is the
                // only place in this fragment that switches it back on, from the loading-state
                // stream.
                if (!isLoading) {
                    scrollListener.enabled = false
                }
            }
        }
    }

    private inner class FlagObserver : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {
            resultsController?.run {
                scrollListener.enabled = value
            }
        }
    }

    /**
     * An empty query hides both the list and the empty view and clears the adapter items directly,
     * then refreshes the whole adapter.
     */
    private inner class EmptyStateObserver : (Unit) -> Unit {
        override fun invoke(isEmpty: Unit) {
            emptyView.visibility = View.GONE
            recyclerViewGuideResults.visibility = View.GONE
            resultsController?.adapter?.run {
                items.clear()
                notifyDataSetChanged()
            }
        }
    }

    private inner class ScrollPositionObserver : (Int) -> Unit {
        override fun invoke(position: Int) {
            resultsController?.run {
                // Positions past the current item count are ignored; for example, position 20 with
                // 15 items does not scroll.
                if (position < layoutManager.itemCount) {
                    layoutManager.scrollToPosition(position)
                }
            }
        }
    }

    /**
     * Delegates to onCardTapped, so a direct tap and a card tap send the same impression event.
     */
    fun onGuideTapped(guideItem: GuideGridItem) {
        onCardTapped(guideItem)
    }

    /**
     * Selection needs no action on this screen, and the method is left empty.
     */
    override fun onItemSelected(guide: GuideGridItem) {
    }

    override fun onCardTapped(guideItem: GuideGridItem) {
        sendEvent(
            MetricsEvent.GuideImpressionEvent(
                guideItem.guide.id,
                TriggerPlace.Search()
            )
        )
    }

    override fun onTransitionClick(
        transitionNamePrefix: String,
        transitionView: List<View>,
        guide: GuideGridItem,
        pos: Int,
        fromNewAndFeatured: Boolean
    ): Boolean {
        // Pass any available shared views into the next activity
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            *transitionView
                .map { SharedPair(it, it.transitionName) }
                .toTypedArray()
        )

        // The destination carries the current query, or an empty string when it is null, and the
        // tapped position.
        ValrivelPreviewActivity.createIntent(
            requireActivity(),
            guide.guide.id,
            false,
            Destination.Search(
                viewModel.query.orEmpty(), pos
            ),
            toGuideInfo(viewModel.gson, guide.guide),
            TriggerPlace.Search(),
            transitionNamePrefix
        ).apply {
            requireActivity().startActivity(this, options.toBundle())
        }

        // The query is added to history only after the preview activity has been started, and true
        // is returned to the caller.
        viewModel.addHistoryEntry(viewModel.query.orEmpty())
        return true
    }

    override fun onFollowToggled(userId: String, follow: Boolean) {
        // no-op
    }

    override fun onUserClicked(user: User) {
        UserProfileActivity.start(requireContext(), user)
    }
}
