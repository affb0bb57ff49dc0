package app.selredex.entity

import android.util.Size
import app.guide.model2.StickerModel

/** The media's stored stickers as the models the video processors draw. */
fun LocalMediaEntity.stickers(): List<StickerModel> = stickers.orEmpty().map {
    StickerModel(it.id, it.localMediaId, it.localFileUri, it.centerX, it.centerY,
        Size(it.originalWidth, it.originalHeight), it.viewportHeightRatio, it.fullscreen)
}
