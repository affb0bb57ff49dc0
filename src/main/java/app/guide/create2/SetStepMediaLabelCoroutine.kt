/*
 * Sets a label on every local media of the card at a step index, then restarts the load. A missing
 * guide or an out-of-range index only restarts it.
 */
package app.guide.create2

import app.guide.model2.MediaLabel
import kotlinx.coroutines.CoroutineScope

internal class SetStepMediaLabelCoroutine(
    private val viewModel: GuideCreateViewModel,
    private val stepIndex: Int,
    private val label: MediaLabel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.guide?.cards?.let {
            it.getOrNull(stepIndex)?.card?.localMedia?.forEach {
                it.mediaLabel = label
            }
        }
        viewModel.restartLoad(false, false)
    }
}
