/*
 * Lets the user pick a video cover, either a frame from the video or a gallery image.
 * onActivityCreated observes thumbnails and seekRange, reads the video metadata to set the range,
 * requests strip thumbnails once the seek view is laid out, and forwards seek positions to
 * seekHandler. Apply asks the view model to extract the chosen frame; a gallery result sets
 * saveRequest directly.
 */
package app.seek.data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import app.base.BaseViewModelFragment
import app.guide.model2.MediaInfo
import app.util.observe
import app.util.setThrottledClick
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import kotlin.math.ceil
import kotlinx.android.synthetic.main.fragment_video_frame_select.view.*

class VideoFrameSelectFragment : BaseViewModelFragment<PickCoverFrameViewModel>(PickCoverFrameViewModel::class) {
    companion object {
        private const val DEFAULT_POSITION = 0
        private const val REQUEST_PICK_IMAGE = 1
    }

    private val guideId by lazy {
        // Read lazily on first use; a missing argument throws IllegalStateException there.
        checkNotNull(arguments?.getString("data_2")) { "Must include guide id in arguments" }
    }
    private val mediaOptions: MediaInfo by lazy {
        checkNotNull(arguments?.getParcelable<MediaInfo>("data_3")) { "Must include media options in arguments" }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_frame_select
    }

    // The seek view and the pick-frame button are shown in turn, never together.
    private fun setControlsVisible(visible: Boolean) {
        requireView().videoSeekView.isVisible = visible
        requireView().pickFrameButton.isVisible = !visible
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observe(viewModel.thumbnails) {
            requireView().videoSeekView.setBitmapList(it)
        }

        observe(viewModel.seekRange) {
            // first is the upper bound in source milliseconds and second the start position; both
            // are divided by speed to put them on the playback timeline, and position becomes a
            // fraction of duration.
            val duration = (it.first.toFloat() / mediaOptions.speed).toLong()
            val position = it.second.toFloat() / mediaOptions.speed / duration
            val videoSeekView = requireView().videoSeekView
            videoSeekView.setDuration(duration)
            val seekBar = videoSeekView.findViewById<SeekBar>(R.id.seekBar)
            // Example: 9932 and 3000 at speed 2 give duration 4966 and position about 0.302; a
            // zero duration makes the fraction non-finite, so progress is set to 0.
            if (duration > 0L) {
                seekBar.progress = (position.toDouble() * Int.MAX_VALUE).toInt()
            } else {
                seekBar.progress = 0
            }
        }

        // Set before the seek listener is attached, since that listener reads the uri from the
        // view model.
        viewModel.mediaOptions = mediaOptions
        mediaOptions.uri?.let { uri ->
            viewModel.videoUtils.readMetadata(uri)?.let { metadata ->
                // Keep the upper bound two frame durations before the end of the video.
                val fastSeekToLastFrame = ceil(1 / metadata.frameRate.toDouble() * 1000).toLong() * 2

                // -1 means no stored position, so start at the default.
                val cachedPosition = if (mediaOptions.getSourceVideoId() == -1L) {
                    DEFAULT_POSITION.toLong()
                } else {
                    mediaOptions.getSourceVideoId()
                }

                // Nothing is set when the uri or the metadata is missing, leaving the seek view
                // without a duration.
                viewModel.seekRange.value = Pair(metadata.durationMs - fastSeekToLastFrame, cachedPosition)
            }
        }

        requireView().videoSeekView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing itself first makes the thumbnail request happen on the first layout
                // only.
                v.removeOnLayoutChangeListener(this)

                // Extract the strip thumbnails once the view has its size
                val uri = mediaOptions.uri
                if (uri != null) {
                    val dimensions = requireView().videoSeekView.getBitmapStripDimensions()
                    viewModel.obtainVideoThumbnails(dimensions.width, dimensions.height, uri, guideId)
                }
            }
        })

        requireView().videoSeekView.setSeekListener {
            // Scale by the playback speed to get the timestamp in the source video.
            val audioTimeTimestamp = (it * mediaOptions.speed).toLong()
            viewModel.mediaOptions?.uri?.let { uri ->
                viewModel.seekHandler(SeekFrameData(uri, audioTimeTimestamp))
            }
        }

        requireView().close.setThrottledClick {
            viewModel.setLoading()
        }

        requireView().apply.setThrottledClick {
            viewModel.applyChanges(guideId)
        }

        // The prefixes of thumbnailUri tell which kind of cover is already set, choosing the
        // update or choose label for each button.
        if (mediaOptions.thumbnailUri?.startsWith("from_video_") == true) {
            requireView().pickFrameButton.text = getString(R.string.action_update_video_frame)
        } else {
            requireView().pickFrameButton.text = getString(R.string.action_choose_video_frame)
        }

        if (mediaOptions.thumbnailUri?.startsWith("selected_") == true) {
            requireView().galleryButton.text = getString(R.string.action_update_your_own)
        } else {
            requireView().galleryButton.text = getString(R.string.action_choose_your_own)
        }

        requireView().pickFrameButton.setThrottledClick {
            setControlsVisible(true)
        }
        requireView().galleryButton.setThrottledClick {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            startActivityForResult(intent, REQUEST_PICK_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_PICK_IMAGE -> {
                val uri = data?.data
                if (uri != null) {
                    // A gallery image skips extraction: it is published as is, with the type from
                    // the content resolver and true where the frame path passes false.
                    viewModel.saveRequest.value = SelectCoverImageData(
                        0L,
                        uri,
                        context?.contentResolver?.getType(uri),
                        true
                    )
                    viewModel.setLoading(true)
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    showState(requireContext().getString(R.string.error_media_import_fail))
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showState(text: String) {
        val snackbar = Snackbar.make(
            requireView().videoFrameSelectContent,
            text,
            Snackbar.LENGTH_SHORT
        )
        snackbar.show()
    }

    override fun onBackPressed(): Boolean {
        viewModel.setLoading()
        return true
    }
}
