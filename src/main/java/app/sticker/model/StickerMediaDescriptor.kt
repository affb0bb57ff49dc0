package app.sticker.model

import android.util.Size
import app.files.SaveResult

/**
 * Describes a sticker to fetch and store. It goes under "stickers" by default and is not
 * fullscreen.
 */
data class StickerMediaDescriptor(
    val url: String,
    val localFileNamingStrategy: SaveResult,
    val extension: String,
    val size: Size,
    val storageDirectory: String = "stickers",
    val fullscreen: Boolean = false,
)
