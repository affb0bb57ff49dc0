/*
 * Pairs a stored media row with the stickers Room loads for it, and merges the two into one
 * LocalMediaEntity.
 */
package app.selredex.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room loads every sticker whose localMediaId equals this media's id.
 */
data class LocalMediaEntityWithRelations(
    @Embedded
    val localMediaEntity: LocalMediaEntity,
    @Relation(entity = LocalStickerEntity::class, parentColumn = "id", entityColumn = "localMediaId")
    val stickers: List<LocalStickerEntity>
) {
    /**
     * Works on a copy, so the embedded entity stays untouched and the result holds its own sticker
     * list.
     */
    fun toMediaEntity() = localMediaEntity.copy().apply {
        this.stickers = this@LocalMediaEntityWithRelations.stickers.toMutableList()
    }
}
