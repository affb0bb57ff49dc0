/*
 * Holds a sticker's ids, file and original size as fixed values, while its nullable center, height
 * ratio and fullscreen flag stay mutable.
 */
package app.selredex.entity

data class LocalStickerEntity(
        val id: Long,
        val localMediaId: Long,
        val localFileUri: String,
        val mediaFileExtension: String,
        var centerX: Float?,
        var centerY: Float?,
        val originalWidth: Int,
        val originalHeight: Int,
        var viewportHeightRatio: Float?,
        var fullscreen: Boolean
)
