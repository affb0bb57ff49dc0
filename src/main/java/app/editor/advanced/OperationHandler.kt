/*
 * Forwards each sticker operation from a card view holder to its adapter's action listener,
 * unchanged.
 */
package app.editor.advanced

import app.editor.advanced.AdvancedCardAdapter.CardViewHolder
import app.guide.model2.StickerOperation

/**
 * Handles operations on a sticker.
 */
class OperationHandler(private val holder: CardViewHolder) : (StickerOperation) -> Unit {
    override fun invoke(operation: StickerOperation) {
        holder.adapter.pagerAdapterActionListener.onStickerOperation(operation)
    }
}
