/*
 * Runs the video split screen. It reads the video Uri and the storage folder name from its
 * arguments, starts the import in the background, and connects the range view, preview player and
 * four buttons to handler objects. Results come back from the view model through observed
 * LiveData. Long operations show one cancellable progress dialog at a time. The companion helper
 * keeps the add and remove buttons in step with the ranges, using minRangeMillis.
 */
package app.belrotec

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment3
import app.guide.model2.LoadState
import app.ui.binding.EditorBinding
import app.ui.progress.ProgressDialogFragment
import app.util.setVisible
import com.valrivel.android.R
import com.valrivel.widget.MediaPreview
import com.valrivel.widget.BelroTecRangeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityCloseAction
import unnamed.SplitRangeClickHandler
import unnamed.TotalWidthUpdater

class SplitStepsFragment : BaseFragment3<SplitStepsViewModel, EditorBinding>(SplitStepsViewModel::class) {

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * @return the active [SplitRange], if any
         */
        fun SplitStepsFragment.updateRangeControls(ranges: List<SplitRange>): SplitRange? {
            // The add button is shown only if at least minRangeMillis remain after the last range
            // ends. For example, with 10000 total, an end of 9000 and a minimum of 1000, 1000 ≥
            // 1000, so the button is shown. An empty list leaves it unchanged.
            ranges.lastOrNull()?.apply {
                vb.addButton.setVisible(totalDurationMs - endMs >= minRangeMillis)
            }

            // Removing a range is offered only while more than one range exists, so an empty or
            // single-range list hides the button.
            vb.removeButton.setVisible(ranges.size > 1)
            // Returns the first range marked active, or null when none is active.
            return ranges.firstOrNull { it.isActive }
        }
    }

    /**
     * Progress dialog if shown
     */
    @JvmField var progressDialog: ProgressDialogFragment? = null

    /**
     * The Uri of the video taken from the fragment arguments
     */
    val videoUri by lazy { arguments?.getParcelable<Uri>("data_1")
        ?: throw IllegalStateException("Video path needs to be specified") }

    /**
     * Evaluated on first access, and throws if the "data_2" argument is missing.
     */
    val storageDirName by lazy { arguments?.getString("data_2")
        ?: throw IllegalStateException("Must specify a storageDirName") }

    /**
     * Minimum allowed length of a selected range, in milliseconds
     */
    @JvmField var minRangeMillis: Long = 0

    /**
     * RangesUpdateLambda sets this back to false each time it receives a new range list.
     */
    var suppressRangeUpdates: Boolean = false

    /**
     * The binding of the split steps layout
     */
    val vb: EditorBinding
        get() = viewBinding!! as EditorBinding

    /**
     * The dialog is created only on the first call after hideProgress, and later calls only update
     * its progress. Its title and cancel stage therefore come from the progressDescription of that
     * first call.
     */
    override fun showProgress(progressType: LoadState, progressDescription: ImportStage) {
        if (progressDialog == null) {
            // Cancelling runs dialogCancelled in viewModelScope because that function suspends
            // while it joins jobs, and this scope is not tied to the fragment's view.
            progressDialog = ProgressDialogFragment.Factory.newInstance(
                title = getString(progressDescription.getTitleRes()),
                message = getString(R.string.empty),
                indeterminate = true,
                cancelCallback = {
                    viewModel.viewModelScope.launch { viewModel.dialogCancelled(progressDescription) }
                }
            )

            progressDialog?.show(parentFragmentManager, "dialog")
        }
        // A null progress value is shown as 0.
        progressDialog?.updateProgress(viewModel.processingProgress.value ?: 0)
    }

    override fun hideProgress() {
        progressDialog?.dismiss()

        // Clearing the reference lets the next showProgress build a fresh dialog instead of
        // reusing a dismissed one.
        progressDialog = null
    }

    override fun createBinding(): EditorBinding {
        // Inflates the split steps layout and binds its views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.fragment_split_steps, baseBinding.root as ViewGroup, false)
        // missingId is moved forward before each lookup, so when a lookup fails it names the first
        // view that is absent.
        var missingId = R.id.addButton
        val addButton = view.findViewById<FrameLayout>(R.id.addButton)
        if (addButton != null) {
            missingId = R.id.buttonNegative
            val buttonNegative = view.findViewById<TextView>(R.id.buttonNegative)
            if (buttonNegative != null) {
                missingId = R.id.buttonPositive
                val buttonPositive = view.findViewById<TextView>(R.id.buttonPositive)
                if (buttonPositive != null) {
                    missingId = R.id.mediaPreview
                    val mediaPreview = view.findViewById<MediaPreview>(R.id.mediaPreview)
                    if (mediaPreview != null) {
                        missingId = R.id.mediaPreviewHolder
                        val mediaPreviewHolder = view.findViewById<CardView>(R.id.mediaPreviewHolder)
                        if (mediaPreviewHolder != null) {
                            missingId = R.id.removeButton
                            val removeButton = view.findViewById<FrameLayout>(R.id.removeButton)
                            if (removeButton != null) {
                                missingId = R.id.tagDurationsList
                                val tagDurationsList = view.findViewById<LinearLayout>(R.id.tagDurationsList)
                                if (tagDurationsList != null) {
                                    missingId = R.id.belroTecView
                                    val belroTecView = view.findViewById<BelroTecRangeView>(R.id.belroTecView)
                                    if (belroTecView != null) {
                                        missingId = R.id.videoStripScroll
                                        val videoStripScroll = view.findViewById<HorizontalScrollView>(R.id.videoStripScroll)
                                        if (videoStripScroll != null) {
                                            return EditorBinding(
                                                view as ConstraintLayout,
                                                addButton,
                                                buttonNegative,
                                                buttonPositive,
                                                mediaPreview,
                                                mediaPreviewHolder,
                                                removeButton,
                                                tagDurationsList,
                                                belroTecView,
                                                videoStripScroll
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The missing view is reported by its resource name, not its numeric ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // The reference is dropped without dismissing the dialog.
        progressDialog = null

        // Each time the view is destroyed, the file behind the view model's current video Uri is
        // deleted through fileManager, if a Uri is set.
        viewModel.also { model ->
            model.videoUri.value?.also { model.fileManager.deleteFileFromUri(it.toString()) }
        }

        super.onDestroyView()
    }

    /**
     * Pauses the media preview
     */
    override fun onPause() {
        // Pausing the preview before calling super keeps the player from running while the
        // fragment is not in the foreground.
        vb.mediaPreview.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // When the fragment comes back to the foreground, playback is stopped rather than resumed.
        vb.mediaPreview.stopPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MIME type is looked up here on the calling thread and passed into the import, along
        // with the Uri.
        val mimeType = requireContext().contentResolver.getType(videoUri)
        // Copying the value forces the lazy property now, so a missing argument throws here before
        // the background job starts.
        val dirName = storageDirName
        // The job runs on the IO dispatcher in viewModelScope, so it outlives the view. It is
        // stored in importJob so that cancelVideoImport can cancel and join it.
        viewModel.importJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            prepareVideoForSplit(viewModel, mimeType, videoUri, dirName)
        }

        vb.belroTecView.setSeekListener(RangeChangeHandler(this))

        // Split-index changes are debounced within the view lifecycle's scope before
        // ThumbSeekHandler runs.
        vb.belroTecView.setSplitIndexListener(
            viewLifecycleOwner.lifecycleScope.debounce(action = ThumbSeekHandler(this))
        )

        vb.belroTecView.setRangesListener(RangesUpdateLambda(this))

        vb.mediaPreview.setProgressCallback(ProgressLambda(this))

        vb.belroTecView.setTimelineListener(SplitPlayerControls(this))

        // The first argument tells a shared click handler which button was pressed: 0 for
        // negative, 1 for positive, 2 for add, 3 for remove.
        vb.buttonNegative.setDebouncedClick(action = SplitRangeClickHandler(0, this))
        vb.buttonPositive.setDebouncedClick(action = SplitRangeClickHandler(1, this))
        vb.addButton.setDebouncedClick(action = SplitRangeClickHandler(2, this))
        vb.removeButton.setDebouncedClick(action = SplitRangeClickHandler(3, this))

        // Each observer is tied to this fragment and passes the LiveData values to its handler
        // object. ActivityCloseAction and TotalWidthUpdater are shared and told apart by their
        // first argument.
        observeLiveData(this, viewModel.videoUri, SetSourceOnUri(this))
        observeLiveData(this, viewModel.processingProgress, TotalWidthUpdater(0, this))
        observeLiveData(this, viewModel.importCancelled, ActivityCloseAction(0, this))
        observeLiveData(this, viewModel.splitCancelled, ActivityCloseAction(1, this))
        observeLiveData(this, viewModel.frameCount, TotalWidthUpdater(1, this))
        observeLiveData(this, viewModel.thumbnailsLiveData, BitmapListUpdate(this))
        observeLiveData(this, viewModel.waveformLiveData, TimeStampViewAdder(this))
        observeLiveData(this, viewModel.durationLiveData, VideoDurationUpdate(this))
        observeLiveData(this, viewModel.selectedRanges, ReturnResult(this))

        // minRangeMillis stays 0 until this line runs, so any range update handled earlier
        // compares against a minimum of 0.
        minRangeMillis = requireContext().resources.getInteger(R.integer.split_video_min_range_millis).toLong()
    }

    fun showContent() {}
}
