package app.guide.formats

import android.view.View
import com.valrivel.feature.guide.formats.FormatsPreviewActivity

/** Click handler that restores the activity's controls. */
class ShowFormatsLambda(private val activity: FormatsPreviewActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        // The clicked view is ignored; every click restores the same controls.
        activity.restoreControls()
    }
}
