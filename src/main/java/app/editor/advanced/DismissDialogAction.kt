/*
 * Runs the given action first, then dismisses the dialog.
 */
package app.editor.advanced

import app.dialog.GenericDialog

class DismissDialogAction(private val action: () -> Unit) : (GenericDialog) -> Unit {
    override fun invoke(dialog: GenericDialog) {
        action()
        dialog.dismiss()
    }
}
