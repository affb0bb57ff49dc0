/*
 * Flips a guide's bookmark, posting the new state before the repository call and caching the
 * returned guide afterwards.
 */
package app.guide.preview

import app.guide.dto.PublishedGuide

internal class ToggleBookmarkCoroutine(
    private val guide: PublishedGuide,
    private val viewModel: ValrivelPreviewViewModel,
    private val guideId: String
) {
    suspend operator fun invoke() {
        // For example, listed false posts (guideId, true) and requests true.
        viewModel.bookmarkStateEvents.postValue(guideId to !guide.listed)
        viewModel.guideRepository.setBookmarked(guide.guideId, !guide.listed).onData { updatedGuide ->
            viewModel.guidesById[guideId] = updatedGuide
            viewModel.guidesData.postValue(viewModel.guidesById.values.toList())
        }
    }
}
