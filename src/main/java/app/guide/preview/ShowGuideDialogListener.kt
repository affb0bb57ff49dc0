/*
 * Opens the more-options dialog for a guide, passing its id, slug, subtitle and whether the
 * signed-in user owns it as arguments.
 */
package app.guide.preview

import android.os.Bundle
import app.guide.moreoptions.MoreOptionsDialog
import com.valrivel.feature.guide.view.ValrivelPreviewActivity

internal class ShowGuideDialogListener(
    private val activity: ValrivelPreviewActivity
) : Function1<String, Unit> {
    override fun invoke(guideId: String) {
        val viewModel = activity.viewModel
        // Without a signed-in user id the guide is never treated as the user's own.
        val userId = viewModel.sessionStorage.user?.id
        val isUserGuide = userId != null && viewModel.getGuideUser(guideId)?.id == userId
        // A guide unknown to the view model opens no dialog, even though ownership was already
        // checked.
        val guide = viewModel.getGuide(guideId) ?: return
        val shortCode = guide.slug
        val title = guide.subtitle
        MoreOptionsDialog().also { dialog ->
            dialog.arguments = Bundle().apply {
                putString("guide_id", guideId)
                putString("short_code", shortCode)
                putString("title", title)
                // is_user_guide is true only when both user ids are non-null and equal.
                putBoolean("is_user_guide", isUserGuide)
            }
        }.show(activity.supportFragmentManager, "dialog")
    }
}
