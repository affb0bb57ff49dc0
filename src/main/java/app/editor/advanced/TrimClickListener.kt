package app.editor.advanced

import android.view.View

/**
 * Opens the current card's media in the trim editor, letting the user pick one if the card has several.
 */
class TrimClickListener(private val owner: AdvancedModeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val cardMedia = owner.viewModel.getCards(owner.cardType, owner.currentCardId) ?: return
        if (cardMedia.size == 1) {
            owner.openTrimEditor(cardMedia[0].id, owner.viewModel.toMediaInfo(cardMedia[0]) ?: return)
        } else {
            // Falls back to group id 0 when the card or its relations are missing.
            val groupId = owner.viewModel.getCardWithRelations(owner.currentCardId)?.card?.rowId ?: 0L
            owner.openMediaPicker(groupId) { media, _ ->
                owner.openTrimEditor(media.id, owner.viewModel.toMediaInfo(media) ?: return@openMediaPicker)
            }
        }
    }
}
