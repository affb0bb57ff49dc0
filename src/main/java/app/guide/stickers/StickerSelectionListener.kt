package app.guide.stickers

import app.guide.model2.StickerOperation

/** Told of each sticker that the overlay moves, scales or removes. */
interface StickerSelectionListener {
    fun onSelected(operation: StickerOperation)
}
