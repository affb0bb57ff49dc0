package app.guide.preview

internal class ReportValrivelCoroutine(
    private val viewModel: ValrivelPreviewViewModel,
    private val guideId: String
) {
    suspend operator fun invoke() {
        viewModel.guideRepository.reportGuide(guideId).onData { bookmarked ->
            if (bookmarked) {
                // Emits the guide id only when the guide is bookmarked.
                viewModel.navigateEvents.setValue(guideId)
            }
        }
    }
}
