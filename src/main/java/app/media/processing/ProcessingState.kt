/*
 * States a media processor offers on its channel: idle, failure with page type, index and stage,
 * integer percent progress, or one processed video entity.
 */
package app.media.processing

import app.selredex.entity.LocalMediaEntity

sealed class ProcessingState {
    object Idle : ProcessingState()
    data class Failed(
        val type: String? = null,
        val mediaIndex: Int = 0,
        val cause: ProcessingStage = ProcessingStage.Processing
    ) : ProcessingState()

    data class Running(val progress: Int) : ProcessingState()

    data class SingleVideoSuccess(val processedMedia: LocalMediaEntity) : ProcessingState()
}
