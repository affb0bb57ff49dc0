/*
 * Shows a dialog with the email-sent message and no title each time it is invoked, ignoring the
 * Boolean it receives.
 */
package app.guide.export

import app.dialog.GenericDialog
import com.valrivel.android.R
import com.valrivel.feature.guide.export.ExportValrivelActivity

class EmailSentHandler(private val activity: ExportValrivelActivity): (Boolean) -> Unit {
    override fun invoke(unused: Boolean) {
        GenericDialog.create(title = null, description = R.string.email_sent_successfully).show(activity.supportFragmentManager, activity.dialogTag)
    }
}
