package app.guide.create2

/**
 * block gets null when the loaded user info is null.
 */
suspend fun GuideCreateViewModel.fetchCreatorsGuideId(block: (id: String?) -> Unit) {
    publishedGuideRepository.loadUserInfo().onData {
        block(it?.id)
    }
}
