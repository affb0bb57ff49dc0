/*
 * Event callback that ignores its Unit argument and simply finishes the preview activity.
 */
package app.guide.preview

import com.valrivel.feature.guide.view.ValrivelPreviewActivity

internal class FinishActivityListener(
    private val activity: ValrivelPreviewActivity
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        activity.finish()
    }
}
