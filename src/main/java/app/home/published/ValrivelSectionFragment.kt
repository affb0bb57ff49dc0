/*
 * Fragment that shows a paged grid of guides from PublishedSectionViewModel. It has two buttons:
 * one opens a preview of a guide fetched by the view model, the other starts guide creation.
 * onActivityCreated builds a FeedAdapter inside a CreatorGridController on gridView and wires the
 * grid's load-more callback to loadNextPage(false). It then observes view model LiveData to switch
 * between emptyView and gridView and to feed pages into the adapter, and finally requests the
 * first page. Transition clicks go first to the parent fragment, which onAttach requires to be a
 * CreatorListener. If the parent declines, a GuideSheetFragment opens, and guide deletions come
 * back through onGuideDeleted.
 */
package app.home.published

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModelFragment
import app.card.feedback.GuideSheetFragment
import app.feature.creators.CreatorGridController
import app.feature.creators.CreatorListener
import app.feature.creators.FeedAdapter
import app.feature.creators.GuideGridParams
import app.glide.GlideApp
import app.glide.GlideRequestBuilder as GlideRequest
import app.glide.ImageLoader
import app.guide.model2.GuideGridItem
import app.guide.model2.Step
import app.impression.model.TriggerPlace
import app.util.observe
import app.util.onClick
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import org.koin.android.ext.android.inject
import java.util.Locale

class ValrivelSectionFragment(
) :
    BaseViewModelFragment<PublishedSectionViewModel>(PublishedSectionViewModel::class),
    GuideSheetFragment.DeleteGuideCallback,
    CreatorListener {


    /**
     * Injected lazily through Koin and passed to FeedAdapter alongside baseGlideRequest.
     */
    private val glideRequests by inject<ImageLoader>()
    /**
     * Assigned in onAttach from the parent fragment, so it is set before onTransitionClick can use
     * it.
     */
    private lateinit var guideGridListener: CreatorListener
    private lateinit var baseGlideRequest: GlideRequest<Drawable>
    /**
     * Nullable so onDestroyView can drop it; the observers reach it through safe calls, so any
     * update arriving after that is ignored.
     */
    private var gridAdapter: CreatorGridController? = null


    override fun getLayoutId() = R.layout.fragment_valrivel_section

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // GlideApp.with(this) binds image requests to this fragment's lifecycle.
        baseGlideRequest = GlideApp.with(this).asDrawable()

        val imageSize = resources.getDimensionPixelSize(R.dimen.feed_avatar_size)

        // The same pixel size from feed_avatar_size goes into GuideGridParams for the grid items.
        val feedAdapter =
            FeedAdapter(
                baseGlideRequest,
                glideRequests,
                this@ValrivelSectionFragment,
                GuideGridParams(imageSize), null
            )

        // The lambda is the load-more hook and passes false; only the initial request below passes
        // true.
        val adapterParams = CreatorGridController(
            feedAdapter,
            this,
            requireView().findViewById<RecyclerView>(R.id.gridView),
            { viewModel.loadNextPage(false) }
        )

        gridAdapter = adapterParams

        requireView().findViewById<TextView>(R.id.learnMoreButton).onClick {
            // The lookup runs through the view model, and the preview opens only when a non-null
            // short code is returned; null does nothing.
            viewModel.fetchCreatorsGuideId { shortCode ->

                if (shortCode != null) {
                    ValrivelPreviewActivity.start(
                        requireActivity(),
                        shortCode,
                        TriggerPlace.NoPlace,
                        null,
                        true,
                        app.guide.model2.Destination.Initial,
                        null
                    )
                }
            }

        }

        requireView().findViewById<FrameLayout>(R.id.createValrivelButton).onClick {
            // Launched from the host activity rather than this fragment, with request code 100.
            GuideCreateActivity.launchForResult(requireHostActivity(), 100, goToLinkDialog = true)
        }

        // Every delivered page forces emptyView GONE and gridView VISIBLE before the adapter
        // applies it. Because isEmpty and isLoading set these same views, whichever observer fires
        // last decides what is shown.
        observe(viewModel.pagedGuides) { data ->
            requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.gridView).visibility = View.VISIBLE
            gridAdapter?.adapter?.applyUpdate(data)
        }

        observe(viewModel.isEmpty) {
            requireView().findViewById<View>(R.id.emptyView).visibility = if (it) View.VISIBLE else View.GONE
        }
        observe(viewModel.isLoading) {
            requireView().findViewById<View>(R.id.gridView).visibility = if (it) View.GONE else View.VISIBLE
        }
        // When hasMoreGuides is false, the scroll listener is disabled, so scrolling no longer
        // triggers loadNextPage.
        observe(viewModel.hasMoreGuides) { gridAdapter?.scrollListener?.enabled = it }



        // Runs after all observers are registered; this is the only call that passes true.
        viewModel.loadNextPage(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent that is not a CreatorListener makes the cast throw, and the exception is
        // rethrown with a clearer message.
        try {
            val parent = parentFragment
            guideGridListener = parent as CreatorListener
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement ${CreatorListener::class.java}")
        }
    }

    override fun onDestroyView() {
        // The view is still available before super.onDestroyView, so the RecyclerView's adapter
        // can be cleared here together with the controller reference.
        requireView().findViewById<RecyclerView>(R.id.gridView).adapter =
            null
        gridAdapter = null
        super.onDestroyView()
    }

    /**
     * Item selection, user clicks and follow toggles are deliberately empty here; only transition
     * clicks act.
     */
    override fun onItemSelected(guide: GuideGridItem) {

    }

    override fun onUserClicked(user: User) {

    }

    override fun onFollowToggled(userId: String, following: Boolean) {
    }

    override fun onTransitionClick(
        transitionNamePrefix: String,
        transitionView: List<View>,
        guide: GuideGridItem,
        pos: Int,
        fromNewAndFeatured: Boolean
    ): Boolean {
        // The parent gets the first chance at the click; only when it returns false does this
        // fragment build the sheet.
        if (
            !guideGridListener.onTransitionClick(
                transitionNamePrefix,
                transitionView,
                guide,
                pos
            )
        ) {
            val bundle = Bundle()
            bundle.putString("guideId", guide.guide.id)
            bundle.putString("shortCode", guide.guide.shortCode)
            bundle.putString("guideTitle", guide.guide.title)
            bundle.putString("coverUrl", guide.guide.stillCoverSecureUrl)
            bundle.putInt("views", guide.guide.views)
            // Counts only cards whose type resolves to STEP. A null type counts as STEP, and
            // "products" in any case maps to PRODUCTS_V2. Every other type goes through valueOf on
            // its uppercase form, so a name with no matching constant throws
            // IllegalArgumentException. For example, types "step", null and "Products" give 2, and
            // null cards give 0.
            bundle.putInt("steps", guide.guide.cards?.count {
                val type = it.type
                val stepType = if (type?.lowercase() == "products") {
                    Step.StepType.PRODUCTS_V2
                } else {
                    type?.let { value -> Step.StepType.valueOf(value.toUpperCase(Locale.US)) }
                        ?: Step.StepType.STEP
                }
                stepType == Step.StepType.STEP
            } ?: 0)

            bundle.putString(
                "skinnyGuide",
                with(viewModel) {
                    gson.toJson(guide.guide)
                }
            )

            // Shown in childFragmentManager under the tag "dialog", making the sheet a child of
            // this fragment.
            GuideSheetFragment().also { it.arguments = bundle }
                .show(childFragmentManager, "dialog")
        }

        // Returns true whether the parent handled the click or the sheet was shown.
        return true
    }

    /**
     * Reloads with false whatever the value of hasConnection.
     */
    override fun onConnectionChanged(hasConnection: Boolean) {
        viewModel.loadNextPage(false)
    }

    override fun onGuideDeleted(id: String) {
        // The liveData block calls deleteGuide and wraps its result or exception into Data, then
        // passes it through handleLoadingAndError. The block only starts once it has an active
        // observer, so the empty observer is what actually runs the deletion.
        observe(with(viewModel) { androidx.lifecycle.liveData { emit(runCatching { publishedGuideRepository.deleteGuide(id) }.let { app.prefs.Data(it.getOrNull(), it.exceptionOrNull()) }) }.handleLoadingAndError() }) {
        }
    }

}
