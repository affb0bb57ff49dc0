/*
 * Runs one processing pass for a draft. It loads the draft's media, turns each pending entry into
 * a local file and marks its items for verification, then verifies everything. Unless the mode
 * stops after processing, it uploads with a progress job running alongside. All shared state sits
 * on the processor: current draft id, progress step, status channel and status sink. Each exit
 * offers a final status and sets statusSink to null.
 */
package app.media.processing

import android.net.Uri
import app.guide.model2.MediaLabel
import app.selredex.entity.MediaProcessingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds the inputs for one pass; nothing runs until invoke is called.
 */
class ProcessMediaCoroutine(
    val processor: MediaProcessor,
    val mediaId: Long,
    val outputName: String,
    val mode: MediaProcessor.ProcessingMode
) {

    /**
     * The scope is checked for cancellation between entries and hosts the progress job.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        var success = true
        run process@{
            var progressJob: Job? = null
            try {
                processor.currentDraftId = mediaId
                //We need the list of media file items(video, images)
                val draft = processor.guideRepository.getGuide(mediaId) ?: return@process
                val allMedia = processor.collectMedia(draft)

                val mediaItems = allMedia.filter { processor.isPending(it) }
                // Skipped entries are left out here, so done and skip never share an entry.
                val done = mediaItems.filter { processor.isDone(it) && !processor.isSkipped(it) }
                val skip = mediaItems.filter { processor.isSkipped(it) }
                val error = mediaItems.filter { processor.isFailed(it) }

                val errors = processor.buildList(error)
                val edited = mediaItems.filter { it.mediaItems.hasVideo() && it.mediaItems.first().isReady() }
                val total = done + skip + errors
                // Only remote or empty entries get a processing index
                var processCount = 0
                // Local, non-empty entries get no index. With three entries where only the second
                // is local and non-empty, the first gets index 0 and the third gets 1.
                for (media in total) {
                    if (!media.mediaItems.isRemote() && !media.mediaItems.first().isEmpty()) {
                        continue
                    }
                    media.mediaId = MediaProcessor.ProcessingIndex(processCount)
                    processCount++
                }
                // Done entries are not counted. With progressTotal 100 and count 4, each step is
                // 25. A zero count leaves the step unchanged and avoids dividing by zero.
                val count = skip.size + errors.size + edited.size
                if (count > 0) {
                    processor.progressStep = processor.progressTotal / count
                }
                for (media in total) {
                    // Once the scope is inactive, the remaining entries are passed over rather
                    // than processed.
                    if (!scope.isActive) {
                        continue
                    }
                    val (processed, file) = when {
                        // Failed is tested first, so an entry that is both failed and skipped is
                        // reprocessed as failed.
                        processor.isFailed(media) -> processor.processEntry(media, outputName)
                        processor.isSkipped(media) -> processor.processSkippedEntry(media, outputName)
                        else -> processor.processDoneEntry(media, outputName)
                    }
                    if (scope.isActive && processed && file.exists()) {
                        media.mediaItems.forEach {
                            it.localEditedFileUri = Uri.fromFile(file).toString()
                            it.state = MediaProcessingState.ToVerify
                            it.setMediaLabel(MediaLabel.None)
                        }
                        // A null result from extract leaves thumbnailUri null.
                        if (processor.isSkipped(media) || !processor.hasThumbnail(media.mediaItems.first())) {
                            media.mediaItems.first().thumbnailUri = processor.thumbnailExtractor
                                .extract(Uri.fromFile(file), outputName = outputName)
                                ?.toString()
                        }
                        processor.guideRepository.updateMedia(media.mediaItems)
                    } else {
                        // Cancellation during an entry also lands here. The plain return leaves
                        // invoke entirely, so this branch offers its own Error status and clears
                        // the sink itself.
                        success = false
                        processor.status?.offer(
                            MediaProcessingStatus.Error(
                                media.mediaItems.firstOrNull()?.type?.name,
                                media.id,
                                ProcessingStage.Processing
                            )
                        )
                        processor.statusSink = null
                        Timber.d("Finishing processing error")
                        return
                    }
                }
                // Verification covers all collected media, not only the entries processed above.
                success = processor.verifyMedia(scope, allMedia)
                if (!success) {
                    processor.status?.offer(processor.buildState(success, ProcessingStage.Verify))
                    processor.statusSink = null
                    Timber.d("Finishing verification error")
                    return
                }
                if (mode == MediaProcessor.ProcessingMode.Processing) {
                    processor.status?.offer(processor.buildState(success, ProcessingStage.Processing))
                    processor.statusSink = null
                    Timber.d("Finishing processing only")
                    return
                }
                // Only the first item of each entry counts toward the duration.
                val totalDuration = processor.totalDuration(allMedia.map { it.mediaItems.first() })
                // Reports progress while the upload runs
                progressJob = scope.launch { processor.trackProgress(totalDuration) }
                success = processor.uploadMedia(scope, allMedia, draft)
                // Waiting for the tracker to finish keeps a late progress report from following
                // the 100% one.
                progressJob?.cancelAndJoin()
                if (success) {
                    Timber.d("Total progress: 100%")
                    processor.status?.offer(MediaProcessingStatus.Progress(100))
                }
            } catch (exception: Exception) {
                // Inside the catch the job is only cancelled, not awaited.
                progressJob?.cancel()
                Timber.e(exception, "Failed processing media")
                success = false
            }
        }
        // This is reached after a completed upload, after a caught exception, or when no draft was
        // found.
        processor.status?.offer(processor.buildState(success, ProcessingStage.Unknown))
        processor.statusSink = null
        Timber.d("Finishing fully")
    }
}
