/*
 * When run, delivers one posted progress value to the transcode thread's progress callback.
 */
package app.media.audio

internal class ProgressUpdateTask(
    val owner: ProgressCallback,
    val progress: Float
) : Runnable {

    override fun run() {
        owner.thread.progressCallback.onProgress(progress)
    }
}
