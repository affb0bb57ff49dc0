/*
 * Finishes the given preview activity on any click, ignoring the view argument, so a null view
 * still closes it.
 */
package app.guide.formats

import android.view.View
import com.valrivel.feature.guide.formats.FormatsPreviewActivity

/** OnClick listener for the finish button. */
class FinishClickListener(private val activity: FormatsPreviewActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }
}
