package app.media.processing

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The processing states of the current run under the name the progress dialog follows
 * (PublishProgressDialog): the channel that scheduleMediaToProcess opens.
 */
val MediaProcessor.job: ReceiveChannel<ProcessingState>?
    get() = processingStateFlow

/**
 * The run still in progress, null once it has ended: a retry starts only when none runs
 * (PublishProgressViewModel.canRetry).
 */
val MediaProcessor.stateLiveData: Job?
    get() = processingJob?.takeIf { it.isActive }

/**
 * Processes and uploads the media of the draft [mediaId], as PublishProgressViewModel retries it.
 */
suspend fun MediaProcessor.process(mediaId: Long, outputParentDir: String) =
    scheduleMediaToProcess(mediaId, outputParentDir)

/**
 * Stops the processing in progress and every processor's running command, as the drafts tab does
 * before it deletes a draft (DraftsSectionViewModel.deleteGuide).
 */
suspend fun MediaProcessor.cancelPending() = cancelAllProcessing()
