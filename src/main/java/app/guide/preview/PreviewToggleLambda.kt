package app.guide.preview

import com.valrivel.feature.guide.view.ValrivelPreviewActivity

/**
 * Forwards the follow toggle to the activity's current view model.
 */
class PreviewToggleLambda(private val activity: ValrivelPreviewActivity) : (Boolean) -> Unit {
    override fun invoke(follow: Boolean) {
        activity.viewModel.postFollowEvent(follow)
    }
}
