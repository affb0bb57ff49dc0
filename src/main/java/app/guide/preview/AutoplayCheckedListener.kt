/*
 * Reacts to the autoplay toggle by saving the new state in the preview view model and in session
 * storage. It emits a loading event only when the value actually flips. It then shows a snackbar,
 * inflated from a layout, saying whether autoplay is now on or off.
 */
package app.guide.preview

import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import app.util.ViewUtils
import com.valrivel.android.R

//handle toggle autoplay action
class AutoplayCheckedListener(private val fragment: GuidePreviewFragment) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
    with(fragment.viewModel) {
      // This is read before autoPlay is overwritten. For example, if autoPlay is true and
      // isChecked is true, the result is false and loadingEvents is left unchanged.
      val visibilityChanged = autoPlay != isChecked
      autoPlay = isChecked

      sessionStorage.edit { autoplay = isChecked }

      if (visibilityChanged) {
        loadingEvents.value = isChecked
      }

      val bar = fragment.layoutInflater.inflate(R.layout.black_snackbar,
                                                    fragment.requireView().findViewById<FrameLayout>(R.id.baseFragmentContent),
                                                    false)
      val tvSnackMsg = bar.findViewById<TextView>(R.id.tvSnackMsg)
      tvSnackMsg.text = fragment.getString(if (isChecked) R.string.autoplay_on else R.string.autoplay_off)
      ViewUtils.showSnackbar(fragment.requireView().findViewById<FrameLayout>(R.id.baseFragmentContent), bar).show()
    }
  }
}
