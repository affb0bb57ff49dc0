package app.guide.preview

internal class ReportValrivelCoroutine(
    private val viewModel: ValrivelPreviewViewModel,
    private val guideId: String
) {
    suspend operator fun invoke() {
        viewModel.guideRepository.reportGuide(guideId).onData { reported ->
            if (reported) {
                // Emits the guide id only when the server took the report.
                viewModel.navigateEvents.setValue(guideId)
            }
        }
    }
}
