package app.guide.create2

/**
 * Some kind of process has been cancelled.
 */
class CancelJobAction(
    private val holder: PreviewDialogShower,
) : () -> Unit {
    override fun invoke() {
        val f = holder.thisRef.fragment
        // Dismisses the loading dialog, then cancels and clears the migration job.
        CreateGuideFragment.releaseLoadingDialog(f)
        f.migrationJob?.cancel()
        f.migrationJob = null
    }
}
