/*
 * Reports the owner thread's base progress plus this task's progress to that thread's callback.
 */
package app.media.audio

internal class OffsetProgressTask(
    val owner: OffsetOwner,
    val progress: Float
) : Runnable {

    override fun run() {
        val thread = owner.thread
        thread.progressCallback.onProgress(thread.progress + progress)
    }
}
