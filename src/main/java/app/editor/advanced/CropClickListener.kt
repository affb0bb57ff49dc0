package app.editor.advanced

import android.view.View

/**
 * Opens the current card's media in the crop editor, letting the user pick one if the card has several.
 */
class CropClickListener(private val fragment: AdvancedModeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val cardMedia = fragment.viewModel.getCards(fragment.cardType, fragment.currentCardId)
        if (cardMedia.size == 1) {
            // A single item opens directly with false; a picked item passes true.
            fragment.openCropEditor(cardMedia[0].id, false)
        } else {
            // Falls back to row id 0 when the card or its relations are missing.
            val cardId = fragment.viewModel.getCardWithRelations(fragment.currentCardId)?.card?.rowId ?: 0L
            fragment.openMediaPicker(cardId) { media, _ ->
                fragment.openCropEditor(media.id, true)
            }
        }
    }
}
