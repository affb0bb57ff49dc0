package app.editor.advanced

import app.guide.model2.EditAction
import app.guide.model2.StickerOperation

/**
 * Deletes an effect from a card: the overlay tool was closed without applying the effect it previewed.
 */
class EffectCancelObserver(private val owner: AdvancedModeFragment) : Function1<Long, Unit> {
    override fun invoke(stickerId: Long) {
        // Delete carries no payload, so the operation's second argument is null.
        owner.viewModel.handleStickerOperation(stickerId, owner.cardType, owner.currentCardId, StickerOperation(EditAction.DeleteEffect, null))
    }
}
