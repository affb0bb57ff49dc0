/*
 * Hosts the trim, cut and split editor for the clips passed in its arguments. In onActivityCreated
 * it observes the view model's width, thumbnail, timestamp and duration streams, builds one tab
 * per mode, and wires listeners into the timeline view. There seekPending links SeekStartLogger,
 * which sets it, to SeekListener, which reads it. Close, apply and back each leave by popping the
 * parent fragment's child back stack, after publishing selected ids or pushing the edits.
 */
package app.editor.splittimeline

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import app.base.BaseFragment3
import app.effect.RangeListener
import app.guide.model2.MediaInfo
import app.ui.binding.FragmentVideoTrimBinding
import app.ui.binding.TimelineBinding
import app.util.ViewUtils
import app.belrotec.SplitRange
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R
import androidx.lifecycle.lifecycleScope

class TrimFragment : BaseFragment3<SplitViewModel, FragmentVideoTrimBinding>(SplitViewModel::class),
    RangeListener {

    /**
     * Set when a handle drag starts, and SeekListener sends seeks only while it is true.
     */
    var seekPending = false

    /**
     * Read once from the data_1 argument, and a missing or wrongly typed array throws on first
     * access.
     */
    val mediaItems: Array<MediaInfo> by lazy {
        val data = arguments?.getParcelableArray("data_1")
        data as? Array<MediaInfo>?
            ?: error("Must include media options in arguments")
    }

    /**
     * When true only the Trim tab is built, and it is false when arguments are absent.
     */
    private val trimOnly: Boolean by lazy { arguments?.getBoolean("data_2") ?: false }

    /**
     * Throws on first access when the data_3 argument is missing.
     */
    val storageDirName: String by lazy {
        arguments?.getString("data_3")
            ?: error("Must include storageDirName in arguments")
    }

    /**
     * Throws a NullPointerException whenever viewBinding is null.
     */
    val binding: FragmentVideoTrimBinding
        get() = viewBinding!! as FragmentVideoTrimBinding

    // Inflates the trim layout into the base container and binds its required views.
    override fun createViewBinding(): FragmentVideoTrimBinding {
        val parent = baseBinding!!
        // Inflated unattached, so the base root only supplies layout params.
        val view = layoutInflater.inflate(R.layout.fragment_video_trim, parent.root as android.view.ViewGroup, false)
        // missingId always names the next view looked up, so the thrown message names the first
        // absent one.
        var missingId = R.id.includeTimeline
        val timelineView = view.findViewById<View>(R.id.includeTimeline)
        if (timelineView != null) {
            val timeline = TimelineBinding.bind(timelineView)
            missingId = R.id.tabs
            val tabs = view.findViewById<TabLayout>(R.id.tabs)
            if (tabs != null) {
                missingId = R.id.trim
                val trim = view.findViewById<ImageView>(R.id.trim)
                if (trim != null) {
                    val root = view as ConstraintLayout
                    return FragmentVideoTrimBinding(root, timeline, tabs, trim, root)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onRangeChanged(elapsedMs: Long, durationMs: Long) {
        binding.includeTimeline.belroTecView.setElapsedMs(elapsedMs)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Subscribes four listeners: frameCount sets the total width, thumbnails fill the view,
        // waveformLiveData's width and values become timestamp markers, and the duration sets the
        // length and split ranges.
        viewModel.run {
            ViewUtils.observe(this@TrimFragment, frameCount, TotalWidthListener(this@TrimFragment))
            ViewUtils.observe(this@TrimFragment, thumbnailsLiveData, BitmapListListener(this@TrimFragment))
            ViewUtils.observe(this@TrimFragment, waveformLiveData, TimestampMarkersBinder(this@TrimFragment))
            ViewUtils.observe(this@TrimFragment, durationLiveData, DurationAndRangeListener(this@TrimFragment))
        }

        val options = if (trimOnly) {
            arrayOf(TrimMode.Trim)
        } else {
            TrimMode.values()
        }

        binding.tabs.apply {
            options.forEach { mode ->
                val tab = newTab()
                tab.tag = mode
                tab.text = getString(mode.title)
                // addTab selects the tab only while tabCount is still zero, so the first mode
                // starts selected.
                addTab(tab, tabCount == 0)
            }
        }
        ViewUtils.addOnTabSelectedListener(binding.tabs, TabSelectedHandler(this))

        viewModel.run {
            val clips = mediaItems.asList()
            mediaInfo = clips
            mediaEntries = ViewUtils.mapMediaInfo(clips).sum()
        }
        val stripScroll = binding.includeTimeline.videoStripScroll
        // UpdateTimelineRunnable runs once, just before the strip's next draw, after layout has
        // sized it.
        OneShotPreDrawListener.add(stripScroll, UpdateTimelineRunnable(stripScroll, this))
        ViewUtils.trackScroll(binding.includeTimeline.videoStripScroll, 250L)

        // A drag first reaches SeekStartLogger, which pauses and sets seekPending. Later updates
        // pass through ViewUtils.debounce in the view lifecycle scope before reaching
        // SeekListener.
        binding.includeTimeline.belroTecView.apply {
            setOnSeekStartListener(SeekStartLogger(this@TrimFragment))
            setOnSeekListener(ViewUtils.debounce(viewLifecycleOwner.lifecycleScope, block = SeekListener(this@TrimFragment)))
            setOnRangesChangedListener(SplitRangesHandler(this@TrimFragment))
            setTimelineListener(TimelineCallbacks(this@TrimFragment))
        }

        requireView().findViewById<ImageView>(R.id.close)
            .run {
                // Close and apply share ActionClickListener and differ only by index.
                setOnClickListener(ActionClickListener(0, this@TrimFragment))
            }

        requireView().findViewById<ImageView>(R.id.apply)
            .run {
                setOnClickListener(ActionClickListener(1, this@TrimFragment))
            }
    }

    /**
     * Does what the close button does and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        viewModel.publishSelectedIds()
        parentFragment?.childFragmentManager?.popBackStack()
        return true
    }

    companion object {

        // First range marked active, or null when there is none.
        fun findEnabledRange(trimFragment: TrimFragment, ranges: List<SplitRange>): SplitRange? {
            return ranges.find { it.isActive }
        }
    }
}
