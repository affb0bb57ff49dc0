package app.guide.create2

/**
 * block gets null when the loaded creators' guide is null.
 */
suspend fun GuideCreateViewModel.fetchCreatorsGuideId(block: (id: String?) -> Unit) {
    publishedGuideRepository.getCreatorGuide().onData {
        block(it?.id)
    }
}
