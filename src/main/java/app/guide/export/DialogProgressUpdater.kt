/*
 * Passes an integer progress value to the activity's finish dialog, and does nothing while that
 * dialog is null.
 */
package app.guide.export

import com.valrivel.feature.guide.export.ExportValrivelActivity

class DialogProgressUpdater(
    private val activity: ExportValrivelActivity
) : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        activity.finishDialog?.updateProgress(progress)
    }
}
