/*
 * Tears down a running export when the user cancels. It marks the view model idle, drops the
 * transcoder's progress flow and state, and flags, errors, interrupts and cleans up any transcode
 * thread. It then clears that thread reference, cancels every media processor and clears the
 * activity's dialogs.
 */
package app.guide.export

class CancelExportAction(
    private val owner: ProgressDialogUpdater
) : Function0<Unit> {
    override fun invoke() {
        val vm = owner.activity.viewModel
        // isIdle is raised before teardown, so progress readers that check it stop publishing
        // while the flow and thread are being cleared.
        vm.isIdle = true
        val transcoder = vm.previewTranscoder
        transcoder.progressFlow?.cancel()
        transcoder.progressFlow = null
        transcoder.progressState = null
        val thread = transcoder.transcodeThread
        if (thread != null) {
            // The flag is set before onError is called, so the callback can already see that the
            // thread was cancelled.
            thread.cancelled = true
            // Stop the running transcode and delete its output files; failures are only logged
            try {
                thread.progressCallback.onError(ExportStepException("Transcoding cancelled"))
                thread.interrupt()
                for (f in thread.outputFiles) {
                    transcoder.fileManager.deleteQuietly(f)
                }
            } catch (e: Throwable) {
                timber.log.Timber.e(e)
            }
        }
        // The reference is cleared even when no thread existed or the block above threw.
        transcoder.transcodeThread = null
        for (job in vm.mediaProcessor.processors) {
            job.value.cancel()
        }
        owner.activity.clearDialogs()
    }
}
