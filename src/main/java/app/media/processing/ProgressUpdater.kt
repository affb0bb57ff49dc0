package app.media.processing

class ProgressUpdater(
    private val processor: MediaProcessor,
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        val state = processor.progressChannel ?: return
        val total = processor.totalFrames.toFloat()
        // The result is progress times total: 0.25 of 100 frames reports 25.
        val currentFrame = progress * total
        state.offer(ProcessingState.Running(progress = currentFrame.toInt()))
    }
}
