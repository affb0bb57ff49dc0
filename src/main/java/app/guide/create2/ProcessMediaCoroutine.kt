/*
 * Chooses cover processing when content validation is requested and still processing otherwise,
 * passing the scheduled publish time and title.
 */
package app.guide.create2

suspend fun GuideCreateViewModel.processMedia(
    scheduledPublishTime: Long,
    onSuccess: (suspend () -> Unit)?,
    validateContent: Boolean
) {
    if (validateContent) {
        mediaProcessor.processCover(scheduledPublishTime, title)
    } else {
        mediaProcessor.processStill(scheduledPublishTime, title)
    }

    // onSuccess runs once media processing has finished.
    onSuccess?.invoke()
}
