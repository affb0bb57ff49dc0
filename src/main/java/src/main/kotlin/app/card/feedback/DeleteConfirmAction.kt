package app.card.feedback

import app.dialog.GenericDialog

class DeleteConfirmAction(private val sheet: GuideSheetFragment): (GenericDialog) -> Unit {
    override fun invoke(dialog: GenericDialog) {
        // deleteCallback must already be set by onAttach. The parent is notified before K0 runs.
        sheet.deleteCallback.onGuideDeleted(sheet.guideId)
        sheet.K0()
    }
}
