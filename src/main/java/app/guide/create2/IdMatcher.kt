/*
 * Predicate matching a sticker whose id equals the given model's stickerId; a null model never
 * matches.
 */
package app.guide.create2

import app.guide.model2.StickerModel
import app.selredex.entity.LocalStickerEntity

class IdMatcher(private val stickerModel: StickerModel?) : (LocalStickerEntity) -> Boolean {
    override fun invoke(it: LocalStickerEntity): Boolean {
        val id = it.id
        return stickerModel != null && id == stickerModel.stickerId
    }
}
