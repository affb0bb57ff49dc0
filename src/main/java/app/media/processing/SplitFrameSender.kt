/*
 * Offers Running progress to the processor's channel as a frame count: the progress fraction times
 * totalFrames, capped at totalFrames, plus the start offset times totalFrames. It returns silently
 * when either is absent.
 */
package app.media.processing

class SplitFrameSender(
    private val processor: MediaProcessor,
    private val mediaIndexed: MediaProcessor.MediaIndexed
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        val startOffsetSeconds = mediaIndexed.item.startOffset?.toInt() ?: return
        val state = processor.progressChannel ?: return
        val total = processor.totalFrames.toFloat()
        val currentFrame = (progress * total).coerceAtMost(total) + startOffsetSeconds * processor.totalFrames
        state.offer(ProcessingState.Running(progress = currentFrame.toInt()))
    }
}
