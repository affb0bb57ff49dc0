/*
 * Turns fractional progress into a frame count offset by startOffset × totalFrames and offers it
 * to the processor's channel. Nothing is sent when the offset or the channel is missing.
 */
package app.media.processing

class FrameProgressSender(
    private val processor: MediaProcessor,
    private val mediaIndexed: MediaProcessor.MediaIndexed
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        val startOffsetSeconds = mediaIndexed.item.startOffset?.toInt() ?: return
        val state = processor.progressChannel ?: return
        val total = processor.totalFrames.toFloat()
        // Progress 0.5, 100 frames and offset 2 report 250.
        val currentFrame = (progress * total).coerceAtMost(total) + startOffsetSeconds * processor.totalFrames
        state.offer(ProcessingState.Running(progress = currentFrame.toInt()))
    }
}
