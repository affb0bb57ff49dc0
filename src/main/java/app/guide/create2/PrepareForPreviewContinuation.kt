package app.guide.create2

import kotlinx.coroutines.CoroutineScope

/**
 * The editor's preview: starts processing the draft's media for the preview (no upload) and hands
 * the draft's row id to the editor, which follows the processing (MediaFlowObserver) and opens the
 * formats preview once it ended well.
 */
class PrepareForPreviewContinuation(
    private val draftId: Long,
    private val viewModel: GuideCreateViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mediaProcessor.scheduleMediaToProcess(draftId, viewModel.title, true)
        viewModel.previewEvent.value = draftId
    }
}
