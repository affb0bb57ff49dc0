/*
 * Handles a boolean outcome. On true it asks the activity's view model to open the activity's
 * published guide with the Download action. On false it does nothing.
 */
package app.guide.export

import app.guide.download.DownloadValrivelViewModel.DownloadAction
import com.valrivel.feature.guide.export.ExportValrivelActivity

class DownloadGuideListener(
    private val activity: ExportValrivelActivity
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.viewModel.handlePublishedOpen(
                activity.publishedGuideId,
                DownloadAction.Download
            )
        }
    }
}
