package app.guide.create2

import kotlinx.coroutines.CoroutineScope

/**
 * The editor's preview: processes the draft's media for the preview (no upload), then hands the
 * draft's row id to the editor, which opens the formats preview on it.
 */
class PrepareForPreviewContinuation(
    private val draftId: Long,
    private val viewModel: GuideCreateViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mediaProcessor.scheduleMediaToProcess(draftId, viewModel.title, true)
        viewModel.mediaProcessor.processingJob?.join()
        viewModel.previewEvent.value = draftId
    }
}
