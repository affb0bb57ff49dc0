package app.guide.create2

suspend fun GuideCreateViewModel.processMedia(
    scheduledPublishTime: Long,
    onSuccess: (suspend () -> Unit)?,
    validateContent: Boolean
) {
    // onSuccess runs before media processing starts, not after it finishes.
    onSuccess?.invoke()

    if (validateContent) {
        mediaProcessor.processCover(scheduledPublishTime, title)
    } else {
        mediaProcessor.processStill(scheduledPublishTime, title)
    }
}
