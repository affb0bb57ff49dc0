/*
 * After any running processing finishes, each item is marked, loses its processed file, then gets
 * the mute flag, position 0 and ToProcess state; card media is then stored.
 */
package app.guide.create2

import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.MediaProcessingState

suspend fun GuideCreateViewModel.toggleMuted(items: List<LocalMediaEntity>, muted: Boolean) {
    mediaProcessor.processingJob?.join()
    items.forEach {
        markForProcessing(it)
    }
    items.forEach {
        dropProcessedFile(it, true)
    }
    items.forEach {
        it.isSilent = muted
        it.position = 0
        it.state = MediaProcessingState.ToProcess
    }
    storeCardMedia()
}
