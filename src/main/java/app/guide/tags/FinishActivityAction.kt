/*
 * Callback that reports RESULT_OK to the caller before closing the activity, since a result set
 * after finish is not delivered.
 */
package app.guide.tags

import android.app.Activity
import com.valrivel.feature.guide.tags.GuideMetadataActivity

class FinishActivityAction(private val activity: GuideMetadataActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
