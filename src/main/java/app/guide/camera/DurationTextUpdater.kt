package app.guide.camera

import androidx.appcompat.widget.AppCompatTextView
import com.valrivel.android.R
import com.valrivel.feature.guide.camera.CameraActivity

/**
 * Writes each tick string into the video duration label; a null tick clears the text.
 */
class DurationTextUpdater(private val activity: CameraActivity) : (String?) -> Unit {
    override fun invoke(tick: String?) {
        activity.findViewById<AppCompatTextView>(R.id.tvVideoDuration).text = tick
    }
}
