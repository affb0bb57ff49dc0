/*
 * Suspends while the view model's media processor cancels its processing.
 */
package app.guide.create2

suspend fun cancelMediaProcessing(viewModel: GuideCreateViewModel) {
    viewModel.mediaProcessor.cancelProcessing()
}
