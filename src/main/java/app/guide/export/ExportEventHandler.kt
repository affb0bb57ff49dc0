package app.guide.export

import app.guide.model2.ProgressState
import com.valrivel.feature.guide.export.ExportValrivelActivity

/**
 * Any other progress state is ignored and leaves the current blocking UI unchanged.
 */
class ExportEventHandler(private val activity: ExportValrivelActivity) : (ProgressState) -> Unit {
    override fun invoke(p: ProgressState) {
        if (p is ProgressState.Blocking) {
            activity.onProgressChanged(p.progressType, p.progressDescription)
        } else if (p is ProgressState.Idle) {
            activity.hideProgress()
        }
    }
}
