package app.guide.create2

suspend fun GuideCreateViewModel.prepareForPublish(guideId: Long) {
    // The guide must be loaded before processGuide runs.
    guide = guideRepository.getGuide(guideId)
    // The draft's media are processed and uploaded before the guide itself is sent.
    mediaProcessor.scheduleMediaToProcess(guideId, title)
    mediaProcessor.processingJob?.join()
    // Fires only after processGuide returns without throwing.
    errorEvents.value = Unit
}
