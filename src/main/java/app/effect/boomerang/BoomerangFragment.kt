/*
 * Runs the boomerang trim tool for one media item, whose id, MediaInfo and storage folder name
 * come from the fragment arguments. On creation it seeds the tool's view model with the stored
 * trim, attaches listener objects to the timeline widget, and fills the timeline from view model
 * LiveData: frame count, thumbnails, per-second timestamps and duration. Thumbnails are requested
 * only at the first pre-draw, once the strip's width is known. Apply sends the current trim bounds
 * as an Effect.Trim. Close, back and delete each send the media id on a view model channel; close
 * and delete then empty the parent's child back stack.
 */
package app.effect.boomerang

import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.base.BindingViewModelFragment
import app.base.activityViewModel
import app.guide.create2.GuideCreateViewModel
import app.guide.model2.Effect
import app.guide.model2.MediaInfo
import app.linkinput.TimestampView
import app.util.launchCoroutine
import app.util.observe
import app.util.smoothScrollTo
import app.belrotec.SplitRange
import com.valrivel.android.R
import app.ui.binding.FragmentBoomerangEffectBinding

class BoomerangFragment :
    BindingViewModelFragment<TrimRangeViewModel, FragmentBoomerangEffectBinding>(TrimRangeViewModel::class) {

    /** The editor's view model, shared with the activity; viewModel is the tool's own. */
    val sharedViewModel: GuideCreateViewModel by activityViewModel(GuideCreateViewModel::class)

    companion object {
        const val DEFAULT_HANDLE = 0
    }

    /**
     * Returns the first range flagged active, or null when none is active or the list is empty.
     */
    fun findSelectedItem(list: List<SplitRange>): SplitRange? {
        return list.find { item -> item.isActive }
    }

    var isSeeking = false
    var isSeekEnabled = false

    /**
     * Throws when the fragment has no arguments; a missing "data_1" key reads as 0.
     */
    private val mediaId by lazy {
        (arguments ?: throw IllegalStateException("Must include media id in arguments")).getLong("data_1")
    }

    /**
     * Throws if the arguments or the "data_2" entry are missing.
     */
    val mediaInfo by lazy {
        val shortInfo =
            arguments?.getParcelable<MediaInfo>("data_2")
                ?: throw IllegalStateException("Must include media options in arguments")
        shortInfo
    }

    private val storageDirName by lazy {
        val name =
            arguments?.getString("data_3")
                ?: throw IllegalStateException("Must include storageDirName in arguments")
        name
    }

    /**
     * Set to true only when the media arrives with boomerang already on.
     */
    var effectAdded = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.mediaId = mediaId
        // A missing trim becomes 0, so it fails the end > 0 test and the view model keeps its own
        // bounds. For example, 1000 to 4500 spans 3500 ms and is adopted, while 1000 to 5200 spans
        // 4200 ms and is ignored.
        val trimStart = mediaInfo.trimStartMs ?: 0L
        val trimEnd = mediaInfo.trimEndMs ?: 0L

        // Adopt the stored trim only when it fits within the boomerang length limit
        if (trimStart >= 0 && trimEnd > 0 && (trimEnd - trimStart) < 4000L) {
            viewModel.trimStartMs = trimStart
            viewModel.trimEndMs = trimEnd
        }

        // Every timeline callback is wrapped in an object holding this fragment; the split-ranges
        // job is launched with the view lifecycle scope.
        val belroTec = vb.includeTimeline.belroTec
        belroTec.setSeekStartListener(SeekStartListener(this))
        belroTec.setSplitRangesJob(
            launchCoroutine(
                viewLifecycleOwner.lifecycleScope,
                listener = SplitRangesListener(this)
            )
        )
        belroTec.setRangeChangedListener(RangeChangedListener(this))
        belroTec.setTimelineActions(TimelineActions(this))

        observe(viewModel.frameCount) {
            vb.includeTimeline.belroTec.setTotalWidth(it)
        }
        observe(viewModel.thumbnailsLiveData) {
            vb.includeTimeline.belroTec.setBitmapList(it)
        }
        observe(viewModel.waveformLiveData) {
            // Each emission pairs a cell width with a list of seconds, and one fixed-width
            // timestamp view is added per second; the view whose value equals the last entry is
            // marked as the last item.
            val (width, waveform) = it
            waveform.forEach { second ->
                val timestamp = TimestampView(requireContext())
                timestamp.setLastItem(second == waveform.last())
                val layoutParams =
                    ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                timestamp.layoutParams = layoutParams
                timestamp.setTimeStampSeconds(second)
                vb.includeTimeline.tagDurationsList.addView(timestamp)
            }
        }
        observe(viewModel.durationLiveData, DurationListener(this))

        observe(sharedViewModel.loadingEvent, BackStackListener(this))

        val scrollView = vb.includeTimeline.videoStripScroll
        // Runs before the next draw, when scrollView.width has been laid out, so thumbnails are
        // sized to the visible strip and the timeline height dimension.
        scrollView.doOnPreDraw {

            viewModel.prepareVideoThumbnails(
                listOf(mediaInfo),
                scrollView.width,
                resources.getDimensionPixelSize(R.dimen.split_steps_timeline_height),
                storageDirName = storageDirName
            )

            // Maps the strip's rect into root coordinates and grows it 100 px up and down, so
            // system edge gestures don't take drags on the timeline.
            val exclusionRect = Rect()
            scrollView.getDrawingRect(exclusionRect)
            vb.root.offsetDescendantRectToMyCoords(scrollView, exclusionRect)
            exclusionRect.set(
                exclusionRect.left,
                exclusionRect.top - 100,
                exclusionRect.right,
                exclusionRect.bottom + 100
            )
            ViewCompat.setSystemGestureExclusionRects(vb.root, listOf(exclusionRect))
        }

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            viewModel.pendingStart.value = viewModel.mediaId
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, not just this one.
            parentFragment?.childFragmentManager?.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        requireView().findViewById<ImageView>(R.id.apply).setOnClickListener {
            // Sends the view model's current bounds; the tool stays open after apply.
            viewModel.selectedRange.send(
                Effect.Trim(viewModel.mediaId, viewModel.trimStartMs, viewModel.trimEndMs)
            )
        }

        // For media that already has the effect, a copy with the trim cleared and boomerang off is
        // applied to the shared editor and handed to the tool.
        if (mediaInfo.boomerang) {
            val updatedVideo = mediaInfo.copy(originalMediaUri = mediaInfo.originalMediaUri)
            updatedVideo.trimStartMs = null
            updatedVideo.trimEndMs = null
            updatedVideo.boomerang = false
            sharedViewModel.applyMediaSize(updatedVideo)
            viewModel.selectedMedia.send(updatedVideo)
            effectAdded = true
            // Always true inside this branch, so delete is shown only for media that already had a
            // boomerang.
            vb.deleteBoomerang.isVisible = mediaInfo.boomerang
        }

        vb.includeTimeline.videoStripScroll.smoothScrollTo(250L)

        vb.deleteBoomerang.setOnClickListener {
            // Sends the media id on skipSeek instead of pendingStart, then closes all the tools in
            // the same way as close.
            viewModel.skipSeek.send(viewModel.mediaId)
            parentFragment?.childFragmentManager?.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    override fun createBinding(): FragmentBoomerangEffectBinding {
        // Not attached here; baseBinding.root only supplies the layout params.
        return FragmentBoomerangEffectBinding.inflate(layoutInflater, baseBinding.root, false)
    }

    override fun onBackPressed(): Boolean {
        // Back records the media id the same way close does.
        viewModel.pendingStart.value = viewModel.mediaId
        return super.onBackPressed()
    }
}
