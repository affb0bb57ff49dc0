/*
 * Runs video processing for one media entity and reports the outcome on the processor's channel.
 * It wraps the entity in a one-item MediaItem and calls processVideo. On success it writes the
 * processed file URI, a thumbnail if none exists and the ToProcess state onto that entity. Every
 * exit path offers a state and then clears processor.currentItem.
 */
package app.media.processing

import android.net.Uri
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.MediaProcessingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 *
 * Tek video işleme komutlarını yürüten komut sınıfı
 */
class ProcessSingleVideoJob(
    private val processor: MediaProcessor,
    private val media: LocalMediaEntity,
    private val filePath: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            if(scope.isActive) {

                val item = MediaProcessor.MediaItem(listOf(media), 0)
                item.sortKey = MediaProcessor.SortKey(0)

                val (transition, newPath) = processor.processVideo(item, filePath)

                // Fails if the scope was cancelled during processing, processVideo returned false,
                // or the output file does not exist.
                if(!scope.isActive || !transition || !newPath.exists()) {
                    processor.channel?.offer(ProcessingState.Failed(item.mediaList.first().pageType?.name, item.mediaIndex, ProcessingStage.Processing))
                    processor.currentItem = null
                    timber.log.Timber.d("Finishing processing error")
                    return
                }

                item.mediaList.first().localProcessedFileUri = Uri.fromFile(newPath).toString()

                if(!processor.hasThumbnail(item.mediaList.first())) {
                    // The thumbnail is taken from the processed file; a null result leaves
                    // videoThumbnailFileUri null.
                    val thumbnailJob = processor.thumbnailExtractor.extractThumbnail(Uri.fromFile(newPath), path = filePath)
                    item.mediaList.first().videoThumbnailFileUri = thumbnailJob?.toString()
                }

                item.mediaList.first().state = MediaProcessingState.ToProcess
            }

            processor.channel?.offer(ProcessingState.SingleVideoSuccess(media.copy()))
            processor.currentItem = null
            timber.log.Timber.d("Finishing processing only")

        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed processing media")

            // Exceptions from processing or thumbnail extraction end here and are reported with
            // the Unknown stage.
            processor.channel?.offer(processor.failedState(false, ProcessingStage.Unknown))
            processor.currentItem = null
            timber.log.Timber.d("Finishing fully")
        }

    }

}
