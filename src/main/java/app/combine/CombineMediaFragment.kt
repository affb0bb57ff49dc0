/*
 * Lists the media of one entry from the shared view model so they can be reordered and selected.
 * onViewCreated builds the touch helper from the move, flag, drag-check and order handlers. It
 * gives that helper and a selection listener to the adapter, then attaches them to the list.
 * refreshClips loads the items and runs again on every media event. The helper classes reach back
 * through mediaAdapter, viewModel and requireBinding, so mediaAdapter must be set before any of
 * them runs.
 */
package app.combine

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.ShareViewModelFragment
import app.glide.ImageLoader
import app.guide.create2.GuideCreateViewModel
import app.guide.cards.ReorderTouchCallback
import app.ui.binding.FragmentCombineMediaBinding
import app.util.observe
import com.valrivel.feature.guide.edit.combinemedia.CombineMediaLayoutManager
import com.valrivel.android.R
import org.koin.android.ext.android.inject

class CombineMediaFragment : ShareViewModelFragment<GuideCreateViewModel, FragmentCombineMediaBinding>(
    GuideCreateViewModel::class, ShareViewModelFragment.ShareType.Activity
) {

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Read once from the arguments under data_1; it is 0 when there are no arguments or no such
     * key.
     */
    private val dataId: Long by lazy {
        arguments?.getLong("data_1", 0L) ?: 0L
    }
    private val imageLoader: ImageLoader by inject()
    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    lateinit var mediaAdapter: CombineMediaAdapter

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun inflateBinding() = FragmentCombineMediaBinding.inflate(layoutInflater)

    fun requireBinding(): FragmentCombineMediaBinding {
        return binding!!
    }

    fun refreshClips() {
        // If the view model has no such entry, the list and the label stay as they were.
        val itemList = viewModel.findStepsById(dataId) ?: return
        val countSelected = itemList.filter { i -> i.selected }.size
        itemList.forEach { video ->
            video.durationMs =
                viewModel.getMediaInfo(video)?.duration ?: 0f
        }
        requireBinding().mediaSelectedInfo.setText(
            resources.getQuantityString(R.plurals.clips_selected, countSelected, countSelected)
        )
        val items = mediaAdapter.items
        items.clear()
        items.addAll(itemList)
        mediaAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().doneButton.setOnClickListener(ApplyClickListener(this))
        val touchCallback =
            ReorderTouchCallback(
                MoveItemHandler(this),
                AddCardMovementFlags,
                AddCardDragCheck,
                UpdateOrderAction(this)
            )
        val touchHelper = ItemTouchHelper(touchCallback)
        val selectionListener = MediaSelectionListener(this)
        mediaAdapter =
            CombineMediaAdapter(imageLoader, touchHelper, selectionListener)
        // This relies on getItemId, which returns media ids for media cards and -1 for the add
        // card.
        mediaAdapter.setHasStableIds(true)
        touchHelper.attachToRecyclerView(requireBinding().mediaList)
        val layoutManager = CombineMediaLayoutManager(
            this, requireContext(),
            RecyclerView.HORIZONTAL, false
        )
        val clipList = requireBinding().mediaList
        clipList.adapter = mediaAdapter
        clipList.layoutManager = layoutManager
        refreshClips()
        observe(viewModel.mediaEvents) {
            refreshClips()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Creates the cache on first use, then returns the cached view or looks it up under the root
     * and stores the result. It returns null when there is no view. A lookup that finds nothing is
     * stored as null and tried again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var savedView = viewCache!![id]
        if (savedView == null) {
            val root = view ?: return null
            savedView = root.findViewById(id)
            viewCache!![id] = savedView
        }
        return savedView
    }

    /**
     * Returns true for every back press.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
