package app.guide.preview

import com.valrivel.feature.guide.view.ValrivelPreviewActivity

/**
 * Forwards the pause toggle to the activity's current view model.
 */
class PreviewToggleLambda(private val activity: ValrivelPreviewActivity) : (Boolean) -> Unit {
    override fun invoke(paused: Boolean) {
        activity.viewModel.postPauseEvent(paused)
    }
}
