package app.guide.export

class SendPlayerEmbedCodeEmail(
    private val viewModel: GuideExportViewModel,
    private val email: String
) {
    suspend operator fun invoke() {
        val result = viewModel.publishedGuideRepository.sendEmbedEmail(email)
        // Only a result carrying data marks the export running and publishes the URL.
        result.onData { url ->
            viewModel.mutableExporting.value = true
            viewModel.mutableFinished.value = url
        }
    }
}
