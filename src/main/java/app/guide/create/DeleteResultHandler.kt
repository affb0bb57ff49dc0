/*
 * Ends the screen with RESULT_OK and a deleted=true extra whenever invoked; the Long argument is
 * not read.
 */
package app.guide.create

import android.app.Activity
import android.content.Intent
import com.valrivel.feature.guide.GuideCreateActivity

class DeleteResultHandler(val activity: GuideCreateActivity) : (Long?) -> Unit {

    override fun invoke(it: Long?) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("deleted", true))
        activity.finish()
    }
}
