package unnamed

import android.content.Intent
import app.impression.model.TriggerPlace
import com.valrivel.feature.guide.view.ValrivelPreviewActivity

/**
 * Handles the guide viewer's string events. Kind 0 (shareEvents) shares the value as plain text;
 * kind 1 (navigateEvents) opens the guide with that id in the viewer.
 */
class ActionListener(private val kind: Int, private val activity: ValrivelPreviewActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> activity.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, value), null)
            )
            else -> ValrivelPreviewActivity.start(activity, value, TriggerPlace.Guide(false, false))
        }
    }
}
