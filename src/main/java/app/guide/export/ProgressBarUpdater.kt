/*
 * Passes an integer progress value to the activity's progress dialog, and does nothing while that
 * dialog is null.
 */
package app.guide.export

import com.valrivel.feature.guide.export.ExportValrivelActivity

class ProgressBarUpdater(
    private val activity: ExportValrivelActivity
) : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        activity.progressDialog?.updateProgress(progress)
    }
}
