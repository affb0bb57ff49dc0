/*
 * Shows one library tab, Saved or History, as a paged grid of guides backed by
 * MibeRelSectionViewModel. The tab type and an impression flag arrive through the arguments
 * written by newInstance and are read lazily. Once the activity exists, the fragment gives the tab
 * type to the view model, requests the first page, and wraps a FeedAdapter in a
 * CreatorGridController that asks for further pages. It then observes the view model's feed,
 * refresh and empty-state streams. A card tap is first offered to the parent fragment, which must
 * implement CreatorListener; if the parent declines, the guide opens in ValrivelPreviewActivity
 * with a shared-element transition.
 */
package app.miberel.section

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.screen.screens.LibraryScreen
import app.base.BaseViewModelFragment
import app.feature.creators.CreatorGridController
import app.feature.creators.CreatorListener
import app.feature.creators.FeedAdapter
import app.feature.creators.GuideGridParams
import app.feature.creators.ItemCallback
import app.glide.GlideRequestBuilder
import app.glide.GlideRequestManager
import app.glide.ImageLoader
import app.guide.model2.Destination
import app.guide.model2.FeedResult
import app.guide.model2.GuideGridItem
import app.guide.model2.PlaceTab
import app.guide.model2.ProgressState
import app.impression.model.MetricsEvent
import app.util.runDelayed
import app.util.withArguments
import app.util.observe
import com.bumptech.glide.Glide
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.profile.UserProfileActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class GuideGridFragment: BaseViewModelFragment<MibeRelSectionViewModel>(MibeRelSectionViewModel::class), CreatorListener, ItemCallback {

    companion object {
        /**
         * Both views are updated through runDelayed, and requireView means the fragment must still
         * have a view. The empty text depends on the tab: for example, History with no items shows
         * no_viewed_jumpropes.
         */
        private fun updateEmptyState(frag: GuideGridFragment, haveJumpropes: Boolean) {
            frag.requireView().findViewById<RecyclerView>(R.id.gridView).runDelayed {
                it.visibility = if (haveJumpropes) View.VISIBLE else View.GONE
            }
            frag.requireView().findViewById<TextView>(R.id.emptyView).runDelayed { it ->
                it.visibility = if (haveJumpropes) View.GONE else View.VISIBLE
                val name: PlaceTab = frag.dataType
                // This when is an expression over both PlaceTab values, so any new PlaceTab value
                // must add a string here before the code compiles.
                it.text = when (name) {
                    PlaceTab.Saved -> frag.getString(R.string.no_saved_jumpropes)
                    PlaceTab.History -> frag.getString(R.string.no_viewed_jumpropes)
                }
            }
        }

        /**
         * The arguments use the keys data_1 and data_2. The flag defaults to true, so both tabs
         * built by LibraryPagerAdapter send impression events.
         */
        fun newInstance(librarySectionType: PlaceTab, includeNewAndFeatured: Boolean = true) = GuideGridFragment()
            .withArguments {
                putSerializable("data_1", librarySectionType)
                putBoolean("data_2", includeNewAndFeatured)
            }
    }

    /**
     * Read on first access from data_1, which newInstance always writes.
     */
    private val dataType: PlaceTab by lazy {
        arguments?.getSerializable("data_1") as PlaceTab
    }

    private val includeNewAndFeatured: Boolean by lazy {
        // Falls back to true both when the key is absent and when the fragment has no arguments.
        arguments?.getBoolean("data_2", true) ?: true
    }


    private val glideOptions: ImageLoader by lazy {
        getKoin().get<ImageLoader>()
    }
    /**
     * Nullable so that onDestroyView can release it along with the view; onActivityCreated builds
     * it again each time it runs.
     */
    private var gridController: CreatorGridController? = null
    private lateinit var baseGlideRequest: GlideRequestBuilder<Drawable>
    /**
     * Set in onAttach from the parent fragment; onTransitionClick relies on it being set.
     */
    private lateinit var guideGridListener: CreatorListener

    override fun trackScreenView() {
        trackAnalyticsEvent(LibraryScreen(dataType))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_jumpropes
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before loadNextPage below. onTransitionClick later reads it back to choose the
        // Destination.
        viewModel.dataType = dataType
        // Registers the view model as a listener on its own event manager.
        viewModel.eventManager.listeners.add(viewModel)

        viewModel.setState(ProgressState.NonBlocking())
        viewModel.loadNextPage()

        // One drawable request, cast to GlideRequestManager to obtain a GlideRequestBuilder, is
        // shared by the whole adapter.
        baseGlideRequest = (Glide.with(this@GuideGridFragment) as GlideRequestManager).asDrawable()
        val avatarSize = resources.getDimensionPixelSize(R.dimen.feed_avatar_size)
        val feedAdapter = FeedAdapter(baseGlideRequest, glideOptions, this@GuideGridFragment,
            GuideGridParams(avatarSize, true),this)

        // The trailing lambda is how the controller asks for the next page.
        gridController = requireView().findViewById<RecyclerView>(R.id.gridView).let { view ->
            CreatorGridController(feedAdapter, this@GuideGridFragment, view) {
                viewModel.loadNextPage()
            }
        }

        // Any feed result forces the grid visible and hides the empty text before the adapter
        // applies the update.
        observe(viewModel.sectionState) { result: FeedResult ->
            requireView().findViewById<TextView>(R.id.emptyView).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.gridView).visibility = View.VISIBLE
            gridController?.adapter?.applyUpdate(result)
        }

        // Starts a refresh on the IO dispatcher and stores the job in loadJob, so that
        // onTransitionClick can cancel it.
        observe(viewModel.scrollToTopEvent) {
            viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.refreshData()
            }
        }
        observe(viewModel.jumpropesInfo) {
            when (it) {
                is JumpropesInfo.JumpropesEmpty -> {
                    updateEmptyState(this, false)
                }
                is JumpropesInfo.JumpropesPresent -> {
                    updateEmptyState(this,true)
                }
            }
        }

        observe(viewModel.isLoading) {
        }
        observe(viewModel.hasMorePages) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Under LibraryPagerAdapter the parent is MibeRelFragment, which implements
            // CreatorListener. Any other parent fails attach with a message naming the required
            // interface.
            guideGridListener = parentFragment as CreatorListener
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement " + CreatorListener::class.java.getName())
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter, which holds this fragment as a listener, and drops the controller
        // before the view goes away.
        requireView().findViewById<RecyclerView>(R.id.gridView).adapter = null
        gridController = null
        super.onDestroyView()
    }

    override fun onCardTapped(guideItem: GuideGridItem) {
        // Sent only when the flag is true, and tagged with the tab's trigger place.
        if (includeNewAndFeatured) {
            sendEvent(MetricsEvent.GuideImpressionEvent(guideItem.guide.id, dataType.triggerPlace))
        }
    }

    override fun onTransitionClick(
        transitionNamePrefix: String,
        transitionView: List<View>,
        guide: GuideGridItem,
        pos: Int,
        fromNewAndFeatured: Boolean
    ): Boolean {
        // The parent gets the first chance to handle the click, and true means it handled it.
        // MibeRelFragment always returns false, so under it the preview is opened here.
        val uiTenancy = guideGridListener.onTransitionClick(
            transitionNamePrefix,
            transitionView,
            guide,
            pos
        )
        if (!uiTenancy) {
            val activity = requireActivity()
            // Each shared view is paired with its own transitionName for the scene transition.
            val transitionViews =
                transitionView.map { v: View -> Pair.create(v, v.transitionName) }
                    .toTypedArray()
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    *transitionViews
                )
            val streamId: String = guide.guide.id
            val name: PlaceTab = viewModel.dataType
            // Position is wrapped in a tab-specific Destination; for example, pos 2 on the History
            // tab gives Destination.History(2).
            val dest: Destination = when (name) {
                PlaceTab.Saved -> Destination.Saved(pos)
                PlaceTab.History -> Destination.History(pos)
            }
            // The guide is serialized with the view model's Gson and passed along with its id.
            val skinnyJson = viewModel.gson.toJson(guide.guide)

            val intent: Intent = ValrivelPreviewActivity.createIntent(
                activity,
                streamId,
                false,
                dest,
                skinnyJson,
                dataType.triggerPlace,
                transitionNamePrefix
            )
            activity.startActivity(intent, options.toBundle())
        }
        // Runs whether or not the parent handled the click: any pending refresh job is cancelled
        // and the click is reported as consumed.
        Timber.d("Library refresh: cancelled")
        viewModel.loadJob?.cancel()
        return true
    }

    override fun onUserClicked(user: User) {
        UserProfileActivity.start(requireContext(), user)
    }

    override fun onItemSelected(guide: GuideGridItem) {
    }

    override fun onFollowToggled(userId: String, following: Boolean) {
    }
}
