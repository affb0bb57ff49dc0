/*
 * Cancel handler for the preview dialog: it releases the fragment's loading dialog and cancels any
 * migration job.
 */
package app.guide.create2

class CancelPreviewAction(
    private val owner: ShowPreviewDialogAction,
) : () -> Unit {

    override operator fun invoke() {
        owner.owner.fragment.releaseLoadingDialog()
        owner.owner.fragment.migrationJob?.cancel(null)
    }
}
