package app.guide.create2

suspend fun GuideCreateViewModel.prepareForPublish(guideId: Long) {
    // The guide must be loaded before scheduleMediaToProcess runs.
    guide = guideRepository.getGuide(guideId)
    // The draft's media are processed and uploaded before the guide itself is sent (the progress dialog follows them).
    mediaProcessor.scheduleMediaToProcess(guideId, title)
    // Fires only after scheduleMediaToProcess returns without throwing.
    publishStartEvents.value = Unit
}
