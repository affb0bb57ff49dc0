package app.home.published

class FetchCreatorsGuideId(
    private val viewModel: PublishedSectionViewModel,
    private val onResult: (String?) -> Unit
) {
    suspend operator fun invoke() {
        val userInfo = viewModel.publishedGuideRepository.loadUserInfo()


        userInfo.onData {
            // A null user passes null to onResult.
            onResult(it?.id)
        }
    }
}
