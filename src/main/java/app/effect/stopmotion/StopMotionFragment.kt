/*
 * Lets the user pick an output frame rate for one media item with a seek bar, using the media
 * options and id from the fragment arguments. The chosen fps is kept in the view model and
 * reported through fpsEvent as Effect.Fps. A non-applied update is posted when the screen opens
 * and when a drag ends, and an applied one comes from the apply button. Close and back set
 * cancelEvent to the media id instead.
 */
package app.effect.stopmotion

import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.BaseViewModelFragment
import app.guide.model2.Effect
import app.guide.model2.MediaInfo
import com.valrivel.android.R

class StopMotionFragment : BaseViewModelFragment<StopMotionViewModel>(StopMotionViewModel::class) {
    override fun getLayoutId(): Int = R.layout.fragment_stop_motion

    /**
     * Throws on first access if the options are missing, so the fragment must be created with
     * them.
     */
    private val options: MediaInfo by lazy { arguments?.getParcelable<MediaInfo>("data_2") ?: throw IllegalStateException("Must include media options in arguments") }
    /**
     * getLong gives 0 for a missing key, so this throws only when there are no arguments at all.
     */
    private val mediaId: Long by lazy { arguments?.getLong("data_1") ?: throw IllegalStateException("Must include media id in arguments") }
    private val maxFps by lazy { options.defaultFps }
    private val initialFps by lazy { options.outputFps }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.mediaId = mediaId
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            viewModel.cancelEvent.value = viewModel.mediaId
            parentFragment?.childFragmentManager?.popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.apply).setOnClickListener {
            viewModel.fpsEvent.postValue(Effect.Fps(viewModel.mediaId, viewModel.fps, true))
            // Apply pops the whole child back stack, while close pops only the top entry.
            parentFragment?.childFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // A stored output fps replaces the default of 5 and is then capped at maxFps; for example,
        // outputFps 30 with defaultFps 24 gives 24.
        initialFps?.let { viewModel.fps = it }
        viewModel.fps = minOf(viewModel.fps, maxFps)
        // Progress is fps minus one, so progress 0 to maxFps-1 maps to fps 1 to maxFps.
        requireView().findViewById<SeekBar>(R.id.fpsSeekBar).progress = viewModel.fps - 1
        requireView().findViewById<TextView>(R.id.currentValue).text = viewModel.fps.toString()
        requireView().findViewById<SeekBar>(R.id.fpsSeekBar).max = maxFps - 1
        // Posts the starting value so observers have it before any drag.
        viewModel.fpsEvent.postValue(Effect.Fps(viewModel.mediaId, viewModel.fps, false))
        requireView().findViewById<SeekBar>(R.id.fpsSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.fps = progress + 1
                requireView().findViewById<TextView>(R.id.currentValue).text = viewModel.fps.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Only the end of a drag posts an update; onProgressChanged changes just the value
                // and the label.
                viewModel.fpsEvent.postValue(Effect.Fps(viewModel.mediaId, viewModel.fps, false))
            }
        })
    }

    override fun onBackPressed(): Boolean {
        viewModel.cancelEvent.value = viewModel.mediaId
        return super.onBackPressed()
    }
}
