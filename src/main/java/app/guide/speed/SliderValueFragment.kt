/*
 * Shows an adjustable slider for one media item's speed, loading that media through the view model
 * from the id in the arguments. Once the media arrives, images put the slider in Time mode and
 * other types in Speed mode, and the stored speed is set after layout. Each slider change stores
 * the speed and posts a non-applied update. Apply posts an applied one, while close and back post
 * a cancel. All three pop the top child back stack entry.
 */
package app.guide.speed

import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.observe
import app.analytics.screen.screens.ToolModeScreen
import app.base.BaseViewModelFragment
import app.guide.model.MediaType
import app.linkinput.FloatCallback
import com.valrivel.android.R
import com.valrivel.widget.AdjustableSliderView

class SliderValueFragment :
        BaseViewModelFragment<SliderValueViewModel>(SliderValueViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_slider_value

    private val mode by lazy {
        // A missing or wrongly typed argument falls back to Speed; here this mode only feeds
        // analytics, since the slider's mode comes from the media type.
        arguments?.getSerializable("data_2") as? SliderMode ?: SliderMode.Speed
    }

    private val mediaId by lazy {
        arguments?.getLong("data_1") ?: 0L
    }

    override fun trackScreenView() {
        trackAnalyticsEvent(ToolModeScreen(mode))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.init(mediaId)
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            viewModel.emitCancel()
            parentFragment?.childFragmentManager?.popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.apply).setOnClickListener {
            viewModel.emitUpdate(shouldApply = true)
            parentFragment?.childFragmentManager?.popBackStack()
        }
        // Observe the media
        viewModel.media.observe(viewLifecycleOwner) { media ->
            requireView().findViewById<AdjustableSliderView>(R.id.slider).apply {
                setMode(if (media.type == MediaType.Image) {
                    SliderMode.Time
                } else {
                    SliderMode.Speed
                })
                // Apply the stored speed and start listening once the slider is laid out
                OneShotPreDrawListener.add(this) {
                    setCurrentValue(media.videoSpeed)
                    valueChangeListeners.add(object : FloatCallback {
                        override fun onValueChanged(value: Float) {
                            viewModel.speed = value
                            viewModel.emitUpdate(shouldApply = false)
                        }
                    })
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        viewModel.emitCancel()
        parentFragment?.childFragmentManager?.popBackStack()
        // Returning true marks the back press as handled here.
        return true
    }
}
