/*
 * Forwards a transcode progress fraction into the view model's keyed progress value, but only
 * while the view model is not idle.
 */
package app.guide.export

import app.guide.download.DownloadAction

class TranscodeProgressForwarder(
    private val viewModel: ExportValrivelViewModel,
    private val progressKey: DownloadAction
) : Function1<Float, Unit> {
    override fun invoke(progress: Float) {
        if (!viewModel.isIdle) {
            val baseProgress = viewModel.progressOffset
            // Example: offset 0.5, divisor 2 and progress 0.6 give 0.5 + 0.3 = 0.8.
            viewModel.mutableProgress.value = progressKey to (baseProgress + progress / viewModel.progressDivisor)
        }
    }
}
