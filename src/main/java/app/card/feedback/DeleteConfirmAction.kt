package app.card.feedback

import app.dialog.GenericDialog

class DeleteConfirmAction(private val sheet: GuideSheetFragment): (GenericDialog) -> Unit {
    override fun invoke(dialog: GenericDialog) {
        // deleteCallback must already be set by onAttach. The parent is notified before the sheet is dismissed.
        sheet.deleteCallback.onGuideDeleted(sheet.guideId)
        sheet.dismiss()
    }
}
