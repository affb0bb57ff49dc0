package app.editor.advanced

import android.view.View

/**
 * Opens the current card's media in the trim editor, letting the user pick one if the card has several.
 */
class TrimClickListener(private val owner: AdvancedModeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val cardMedia = owner.viewModel.getCards(owner.cardType, owner.currentCardId) ?: return
        if (cardMedia.size == 1) {
            // A single item opens directly with false; a picked item passes true.
            owner.openTrimEditor(cardMedia[0].mediaId, false)
        } else {
            // Falls back to group id 0 when the card or its relations are missing.
            val groupId = owner.viewModel.getCardWithRelations(owner.currentCardId)?.card?.rowId ?: 0L
            owner.pickMedia(groupId) { media, _ ->
                owner.openTrimEditor(media.mediaId, true)
            }
        }
    }
}
