/*
 * Runs the host fragment's pending action first, then dismisses the given learn dialog.
 */
package app.guide.create2

import app.guide.learn.LearnDialog

class DismissDialogAction(
    private val host: CreateGuideFragment
) : Function1<LearnDialog, Unit> {

    override fun invoke(dialog: LearnDialog) {
        host.runPendingAction()
        dialog.dismiss()
    }
}
