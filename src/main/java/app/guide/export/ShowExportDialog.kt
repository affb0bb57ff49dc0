/*
 * Shows the export progress dialog, creating it once and reusing the stored instance on later
 * calls.
 */
package app.guide.export

import com.valrivel.feature.guide.export.ExportValrivelActivity

class ShowExportDialog(private val activity: ExportValrivelActivity): (Unit) -> Unit {
    override fun invoke(p: Unit) {
        if (activity.finishDialog == null) {
            activity.finishDialog = DownloadProgressDialog(RequireViewModel(activity))
        }
        // finishDialog is a mutable property of another object, so it is read into a local to get
        // a non-null value.
        val finishDialog = activity.finishDialog ?: return
        finishDialog.show(activity.supportFragmentManager, activity.dialogTag)
    }
}
