/*
 * Lets the user pick media for a guide step from a horizontal list. The arguments give the mode, a
 * step id, the config that enables cards, and whether the trailing card shows. onViewCreated loads
 * the media from the shared GuideCreateViewModel, fills in each one's duration and passes them to
 * MediaPickAdapter. Picks go through MediaSelectionListener into PickViewModel, while cancel and
 * back both pop the parent's child back stack.
 */
package app.media.pick

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ShareViewModelFragment
import app.glide.ImageLoader
import app.guide.create2.GuideCreateViewModel
import app.guide.model2.MultipleMediaConfig
import app.guide.model2.Step.StepType
import app.ui.binding.FragmentMultipleMediaPickBinding
import app.combine.findStepsById
import app.combine.getMediaInfo
import org.koin.android.ext.android.inject

class MediaPickFragment : ShareViewModelFragment<GuideCreateViewModel, FragmentMultipleMediaPickBinding>(
    viewModelClass = GuideCreateViewModel::class,
    shareType = ShareViewModelFragment.ShareType.Activity
) {

    lateinit var pickAdapter: MediaPickAdapter

    val pickViewModel: PickViewModel by inject()

    private val imageLoader: ImageLoader by inject()

    /**
     * These lazy argument reads run on first use in onViewCreated; a missing value, or one of
     * another type, gives null here.
     */
    private val pickMode: StepType? by lazy {
        arguments?.getSerializable("data_1") as? StepType
    }


    /**
     * Defaults to 0 when the argument or the bundle is absent.
     */
    private val mediaId: Long by lazy {
        arguments?.getLong("data_2", 0L) ?: 0L
    }

    private val pickState: MultipleMediaConfig? by lazy {
        arguments?.getParcelable<MultipleMediaConfig>("data_3")
    }

    private val allowEditAll: Boolean by lazy {
        arguments?.getBoolean("EXTRA_ALLOW_EDIT_ALL", false) ?: false
    }

    override fun createBinding(): FragmentMultipleMediaPickBinding {
        return FragmentMultipleMediaPickBinding.inflate(layoutInflater)
    }

    override fun onBackPressed(): Boolean {
        parentFragment?.childFragmentManager?.popBackStack()
        // Returning true marks the back press as handled.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancel.setOnClickListener(BackClickListener(this))
        pickAdapter =
            MediaPickAdapter(imageLoader, pickMode == StepType.COVER, MediaSelectionListener(this))
        // Must come before the adapter is attached, since RecyclerView rejects this change once
        // the adapter has observers.
        pickAdapter.setHasStableIds(true)
        binding.mediaList.adapter = pickAdapter
        binding.mediaList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // ordinal 0 is the cover; ordinals 2 and 3 show the media of the step with mediaId
        when (pickMode?.ordinal) {
            // A null pickMode, or any ordinal other than 0, 2 or 3, loads nothing and leaves the
            // list empty.
            0 -> {
                val cards = viewModel.getCards(StepType.COVER, null)
                cards?.forEach { media ->
                    val descriptor = viewModel.getMediaInfo(media)
                    // Durations are filled before setItems so the bind can show them; missing
                    // media info gives 0.
                    media.zoom = descriptor?.getPlaybackDurationMs() ?: 0.0f
                }
                // A null list returns early and leaves the adapter with no rows; the cover list
                // never gets the trailing card.
                pickAdapter.setItems(cards ?: return, pickState, false)
            }
            2, 3 -> {
                val steps = viewModel.findStepsById(mediaId)
                steps?.forEach { media ->
                    val descriptor = viewModel.getMediaInfo(media)
                    media.zoom = descriptor?.getPlaybackDurationMs() ?: 0.0f
                }
                // Here the trailing card follows the EXTRA_ALLOW_EDIT_ALL argument.
                pickAdapter.setItems(steps ?: return, pickState, allowEditAll)
            }
        }
    }

}
