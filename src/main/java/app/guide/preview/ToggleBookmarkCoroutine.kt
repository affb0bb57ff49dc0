package app.guide.preview

import app.guide.dto.PublishedGuide

internal class ToggleBookmarkCoroutine(
    private val guide: PublishedGuide,
    private val viewModel: ValrivelPreviewViewModel,
    private val guideId: String
) {
    suspend operator fun invoke() {
        // The inverted state is emitted before the request, so listeners update first.
        viewModel.followStateEvents.setValue(guideId to !guide.isDraft)
        viewModel.guideRepository.getGuide(guide.guideId, !guide.isDraft).onData { updatedGuide ->
            viewModel.guidesById[guideId] = updatedGuide
            viewModel.guidesData.setValue(viewModel.guidesById.values.toList())
        }
    }
}
