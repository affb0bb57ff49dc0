/*
 * Turns (action, fraction) progress pairs into an on-screen progress dialog. On the first update,
 * while the activity has no media dialog, it builds one with a title chosen from the preview
 * format and action. That dialog is wired to CancelExportAction and stored on the activity. Every
 * update, including the first, then pushes the fraction as a whole percentage to the stored
 * dialog.
 */
package app.guide.export

import app.guide.download.DownloadValrivelViewModel.DownloadAction
import app.ui.progress.ProgressDialogFragment
import com.valrivel.android.R
import com.valrivel.feature.guide.export.ExportValrivelActivity

class ProgressDialogUpdater(
    val activity: ExportValrivelActivity
) : Function1<Pair<DownloadAction?, Float>, Unit> {
    override fun invoke(value: Pair<DownloadAction?, Float>) {
        // The dialog is created only once; later updates skip this block because mediaDialog is
        // already set.
        if (activity.mediaDialog == null) {
            val format = activity.currentPreviewItem?.formatType
            val isShare = value.first == DownloadAction.Share
            val title = when {
                // Formats with ordinals 4 to 6 get the stories text when sharing, and all others
                // get the video text. Any non-Share action, including null, gets the finishing
                // text either way.
                format != null && format.ordinal in 4..6 -> {
                    if (isShare) {
                        activity.getString(R.string.preparing_stories)
                    } else {
                        activity.getString(R.string.finishing_and_downloading)
                    }
                }
                else -> {
                    if (isShare) {
                        activity.getString(R.string.preparing_video)
                    } else {
                        activity.getString(R.string.finishing_and_downloading)
                    }
                }
            }
            val subtitle = activity.getString(R.string.keep_valrivel_open_on_your)
            val dialog = ProgressDialogFragment.create(
                title,
                subtitle,
                true,
                onCancel = CancelExportAction(this)
            )
            activity.mediaDialog = dialog
            dialog.show(activity.supportFragmentManager, activity.dialogTag)
        }
        // The fraction is scaled and truncated, so 0.42 becomes 42 and 0.999 becomes 99.
        activity.mediaDialog?.updateProgress((value.second * 100).toInt())
    }
}
