/*
 * Sets the autoplay switch from the view model's autoPlay flag on each call, ignoring the Boolean
 * it receives.
 */
package app.guide.preview

import androidx.appcompat.widget.SwitchCompat
import com.valrivel.android.R

class AutoplaySwitchObserver(
    private val fragment: GuidePreviewFragment
) : Function1<Boolean, Unit> {

    override fun invoke(t: Boolean) {
        fragment.requireView().findViewById<SwitchCompat>(R.id.switchAutoplay).apply {
            isChecked = fragment.viewModel.autoPlay
        }
    }
}
