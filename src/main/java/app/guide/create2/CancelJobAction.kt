package app.guide.create2

/**
 * Some kind of process has been cancelled.
 */
class CancelJobAction(
    private val holder: PreviewDialogShower,
) : () -> Unit {
    override fun invoke() {
        val fragment = holder.observer.fragment
        // Dismisses the loading dialog, then cancels and clears the migration job.
        CreateGuideFragment.releaseLoadingDialog(fragment)
        fragment.migrationJob?.cancel()
        fragment.migrationJob = null
    }
}
