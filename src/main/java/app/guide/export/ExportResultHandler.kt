/*
 * Handles a finished export. It clears dialogs and calls showSuccessAndFinish, then opens the
 * result. A non-null Uri is launched with a VIEW intent. A null Uri instead shows a snackbar
 * saying the files were exported successfully.
 */
package app.guide.export

import android.content.Intent
import android.net.Uri
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.feature.guide.export.ExportValrivelActivity

class ExportResultHandler(
    private val viewModel: GuideExportViewModel,
    private val activity: ExportValrivelActivity
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        activity.clearDialogs()
        activity.showSuccessAndFinish()
        // A null Uri means there is no single file to open, so only the message is shown.
        if (uri != null) {
            activity.startActivity(
                Intent("android.intent.action.VIEW", uri).addFlags(1)
            )
        } else {
            Snackbar.make(
                activity.binding.root,
                activity.getString(R.string.files_exported_successfully),
                -1
            ).show()
        }
    }
}
