/*
 * Turns upload progress events for the current draft into overall percentages and offers them as
 * Running states. Events for other draft ids are only logged. The loop ends only when the progress
 * channel is closed.
 */
package app.media.processing

/**
 *
 * Progresi collect eden command class
 */
class ProgressCollector(private val processor: MediaProcessor, private val totalBytes: Long) {
    suspend operator fun invoke() {
        for (progress in processor.uploadService.progressChannel) {

            timber.log.Timber.d("Got progress for id ${progress.draftId}, current draft id ${processor.draftId}")

            if (processor.draftId == progress.draftId) {
                // With 300 bytes from finished uploads, 100 current and 1000 total, the ratio is
                // 0.4, or 40 percent.
                val add = ((processor.uploadedBytes + progress.current).toFloat() / totalBytes)
                var totProgress = add * 100
                timber.log.Timber.d("Upload progress: $totProgress")

                if (progress.current == progress.total) {
                    // A finished upload's total moves into uploadedBytes, so the next upload
                    // counts on from there.
                    processor.uploadedBytes += progress.total
                }

                if (processor.baseProgress != 0) {
                    val dividend = 100 - processor.baseProgress
                    // Rescales into the range from baseProgress to 100: with base 20, 40 percent
                    // becomes 40*80/100+20 = 52.
                    totProgress = totProgress * dividend / 100 + processor.baseProgress
                }
                processor.channel?.offer(ProcessingState.Running(totProgress.toInt()))

                timber.log.Timber.d("Total progress: ${totProgress.toInt()}%")
            }

        }
    }
}
