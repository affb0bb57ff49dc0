/*
 * Supplies the dialog action that simply dismisses the confirmation dialog it is given.
 */
package app.settings

import app.dialog.DangerConfirmDialog

object DismissDialogAction : (DangerConfirmDialog) -> Unit {
    override fun invoke(dialog :DangerConfirmDialog) {
        dialog.dismiss()
    }
}
