/*
 * Maps progress states onto the export activity: a blocking state updates the progress display
 * with its type and description, an idle state hides it, and any other state is ignored.
 */
package app.guide.export

import app.guide.model2.ProgressState
import com.valrivel.feature.guide.export.ExportValrivelActivity

class ExportEventHandler(private val activity: ExportValrivelActivity) : (ProgressState) -> Unit {
    override fun invoke(state: ProgressState) {
        if (state is ProgressState.Blocking) {
            activity.onProgressChanged(state.progressType, state.progressDescription)
        } else if (state is ProgressState.Idle) {
            activity.hideProgress()
        }
    }
}
