package app.guide.export

class SendPlayerEmbedCodeEmail(
    private val viewModel: GuideExportViewModel,
    private val guideId: String
) {
    suspend operator fun invoke() {
        val result = viewModel.publishedGuideRepository.sendEmbedEmail(guideId)
        // Only a result carrying data marks the export running and publishes whether it was sent.
        result.onData { sent ->
            viewModel.mutableExporting.value = true
            viewModel.mutableFinished.value = sent
        }
    }
}
