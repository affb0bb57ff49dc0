/*
 * Pairs an edit action with the sticker it applies to, possibly null.
 */
package app.guide.model2

data class StickerOperation(val action: EditAction, val sticker: StickerModel?)
