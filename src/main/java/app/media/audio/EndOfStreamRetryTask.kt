/*
 * Reports completion to the owner's progress callback with its output files, audio ranges and
 * elapsed time, but only if the owner is not cancelled.
 */
package app.media.audio

internal class EndOfStreamRetryTask(
    val owner: TranscodeThread
) : Runnable {

    override fun run() {
        if (!owner.cancelled) {
            owner.progressCallback.onCompleted(owner.outputFiles, owner.audioRangesUs, owner.elapsedUs)
        }
    }
}
