/*
 * Posts each progress value through the thread's mainHandler as a ProgressUpdateTask, so the
 * callback runs on that handler.
 */
package app.media.audio

internal class ProgressCallback(
    val thread: TranscodeThread
) : (Float) -> Unit {

    override fun invoke(progress: Float) {
        thread.mainHandler.post(ProgressUpdateTask(this, progress))
    }
}
