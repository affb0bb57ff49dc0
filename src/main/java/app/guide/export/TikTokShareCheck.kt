/*
 * When the Boolean result is true, asks the view model to open the published guide with the Share
 * action. For the TikTok format, it does this only if a video send intent to that app resolves,
 * and otherwise shows a no-TikTok snackbar. A false result does nothing.
 */
package app.guide.export

import android.content.Intent
import app.guide.download.DownloadValrivelViewModel
import app.guide.formats.PinFormat
import app.util.ViewUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.feature.guide.export.ExportValrivelActivity

class TikTokShareCheck(private val activity: ExportValrivelActivity): (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            if (activity.currentPreviewItem?.formatType == PinFormat.TikTok) {
                // probe whether the TikTok app can receive a shared video
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.type = "video/*"
                intent.setPackage("com.zhiliaoapp.musically")
                intent.addFlags(1)
                if (ViewUtils.canResolve(intent, activity)) {
                    activity.viewModel.handlePublishedOpen(activity.publishedGuideId, DownloadValrivelViewModel.DownloadAction.Share)
                } else {
                    Snackbar.make(activity.binding.root, activity.getString(R.string.no_tiktok), BaseTransientBottomBar.LENGTH_SHORT).show()
                }
            } else {
                // Formats other than TikTok skip the probe and share directly.
                activity.viewModel.handlePublishedOpen(activity.publishedGuideId, DownloadValrivelViewModel.DownloadAction.Share)
            }
        }
    }
}
