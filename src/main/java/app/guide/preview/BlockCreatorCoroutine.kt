package app.guide.preview

import app.guide.dto.PublishedGuide

/**
 * Does nothing when the guide has no user.
 */
internal class BlockCreatorCoroutine(
    private val guide: PublishedGuide, private val viewModel: ValrivelPreviewViewModel
) {
    suspend operator fun invoke() {
        val userId = guide.user?.id ?: return
        viewModel.guideRepository.reportPerson(userId).onData { reported ->
            if (reported) {
                // Emits the user id only when the server took the report; otherwise no event is sent.
                viewModel.shareEvents.setValue(userId)
            }
        }
    }
}
