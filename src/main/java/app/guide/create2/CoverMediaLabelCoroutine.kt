/*
 * Sets a media label on the guide's cover, on its still and its video media wherever each is a
 * local media entity, then restarts the view model's load.
 */
package app.guide.create2

import app.guide.model2.MediaLabel
import kotlinx.coroutines.CoroutineScope

internal class CoverMediaLabelCoroutine(
    private val viewModel: GuideCreateViewModel,
    private val label: MediaLabel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.guide?.selreDex?.cover?.let {
            (it.stillMedia as? app.selredex.entity.LocalMediaEntity)?.mediaLabel = label
            (it.videoMedia as? app.selredex.entity.LocalMediaEntity)?.mediaLabel = label
        }
        viewModel.restartLoad(false, false)
    }
}
