package app.guide.create2

suspend fun GuideCreateViewModel.prepareForPublish(guideId: Long) {
    // The guide must be loaded before processGuide runs.
    guide = guideRepository.getGuide(guideId)
    mediaProcessor.processGuide(guideId, title)
    // Fires only after processGuide returns without throwing.
    errorEvents.value = Unit
}
