/*
 * Predicate that accepts only stickers whose fullscreen flag is set.
 */
package app.guide.create2

import app.selredex.entity.LocalStickerEntity

object ItemNameSelector : (LocalStickerEntity) -> Boolean {
    override fun invoke(it: LocalStickerEntity): Boolean {
        return it.fullscreen
    }
}
