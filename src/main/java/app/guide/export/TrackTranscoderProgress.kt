/*
 * Relays the transcoder's progress readings into the view model's progress value, keyed by an
 * action. Nothing happens when progressState is null. Each reading is divided by progressDivisor
 * before it is published.
 */
package app.guide.export

import app.guide.download.DownloadAction
import app.media.audio.PreviewTranscoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class TrackTranscoderProgress(
    private val viewModel: ExportValrivelViewModel,
    private val transcoder: PreviewTranscoder,
    private val progressKey: DownloadAction
) {
    suspend operator fun invoke(flow: CoroutineScope) {
        transcoder.progressState?.let { state ->
            for (progress in state) {
                // The loop ends as soon as the scope is cancelled or the view model goes idle, so
                // no progress is published after cancellation.
                if (!flow.isActive || viewModel.isIdle) break
                // Example: with a divisor of 2, a reading of 0.8 is published as 0.4.
                viewModel.mutableProgress.value = progressKey to (progress / viewModel.progressDivisor)
            }
        }
    }
}
