/*
 * When run, hands the owner's output files, audio ranges and elapsed time to its progress
 * callback, unless the owner was cancelled.
 */
package app.media.audio

internal class EndOfStreamTask(
    val owner: TranscodeThread
) : Runnable {

    override fun run() {
        if (!owner.cancelled) {
            owner.progressCallback.onCompleted(owner.outputFiles, owner.audioRangesUs, owner.elapsedUs)
        }
    }
}
