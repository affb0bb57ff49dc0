/*
 * Suspending call that just asks the view model for the next guide batch.
 */
package app.guide.preview

internal class LoadNextBatchCoroutine(
    private val viewModel: ValrivelPreviewViewModel
) {
    suspend operator fun invoke() {
        viewModel.loadNextGuideBatch()
    }
}
