/*
 * Sets an image transform on one media of a card. It resets the card's media for reprocessing,
 * cancels the processor, renders the image again with the transform and stores the card media.
 * Nothing happens when the card list is null or no media has the id.
 */
package app.guide.create2

import android.net.Uri
import app.guide.model.ImageTransform
import app.guide.model2.StepType
import app.selredex.entity.MediaProcessingState
import kotlinx.coroutines.CoroutineScope

internal class SetImageTranslationCoroutine(
    private val viewModel: GuideCreateViewModel,
    private val type: StepType,
    private val cardId: Int?,
    private val mediaId: Long,
    private val transform: ImageTransform?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getCards(type, cardId)?.let { listItems ->
            listItems.firstOrNull { it.id == mediaId }?.let { localMedia ->
                listItems.forEach {
                    it.position = 0
                    it.state = MediaProcessingState.ToProcess
                }
                viewModel.mediaProcessor.cancelProcessing()
                viewModel.markForProcessing(localMedia)
                viewModel.dropProcessedFile(localMedia, true)
                if (listItems.isNotEmpty()) {
                    // Events are enabled only around the image processing call and are turned off
                    // again right after it.
                    viewModel.enabledEvents.value = true
                    viewModel.mediaProcessor.processImage(
                        uri = Uri.parse(localMedia.localOriginalFileUri),
                        title = viewModel.title,
                        imageTransformData = transform,
                        imageSpeed = localMedia.videoSpeed,
                    )?.let {
                        // This is saved only when processImage returns non-null; otherwise the
                        // processed uri stays as dropProcessedFile left it.
                        localMedia.localProcessedFileUri = it.toString()
                    }
                    viewModel.enabledEvents.value = false
                }
                // The transform is recorded on the media after processing, and storeCardMedia then
                // saves the card's media.
                localMedia.translation = transform
                viewModel.storeCardMedia()
            }
        }
    }
}
