/*
 * Hands an exported video uri to the TikTok app after clearing dialogs and showing success through
 * the activity.
 */
package app.guide.export

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.util.ViewUtils
import com.valrivel.feature.guide.export.ExportValrivelActivity

class ShareToTiktok(private val activity: ExportValrivelActivity): (Uri) -> Unit {
    override fun invoke(videoUri: Uri) {
        activity.clearDialogs()
        // Runs before the intent is built, so it happens even when no app resolves the intent.
        activity.showSuccessAndFinish()
        val context: Activity = activity
        // hand the exported video to the TikTok app
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.putExtra("android.intent.extra.STREAM", videoUri)
        intent.type = "video/*"
        intent.setPackage("com.zhiliaoapp.musically")
        intent.addFlags(1)
        // Grants the uri to the same package named on the intent, with mode 1 matching the flag
        // added above.
        context.grantUriPermission("com.zhiliaoapp.musically", videoUri, 1)
        if (ViewUtils.canResolve(intent, context)) {
            context.startActivity(intent)
        }
    }
}
