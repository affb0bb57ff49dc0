/*
 * Holds one sticker placed on a media item: its file, original size, optional center and
 * viewport-height ratio, and fullscreen flag. withPosition makes a repositioned copy.
 * writeToParcel and StickerModelCreator move it across parcels field by field.
 */
package app.guide.model2

import android.os.Parcel
import android.os.Parcelable
import android.util.Size

data class StickerModel(
    val id: Long,
    val mediaId: Long,
    val localFileUri: String,
    val centerX: Float?,
    val centerY: Float?,
    val originalSize: Size,
    val viewportHeightRatio: Float?,
    var fullscreen: Boolean,
) : Parcelable {

    /** A sticker shown before it is stored; MediaPreview drops it when the next set of stickers comes. */
    var isTemporary: Boolean = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerModel> = StickerModelCreator()
    }

    /**
     * The copy is never fullscreen, and because it is a new instance its isTemporary starts false
     * whatever this one holds.
     */
    fun withPosition(
        centerX: Float,
        centerY: Float,
        viewportHeightRatio: Float,
    ): StickerModel {
        return StickerModel(
            id,
            mediaId,
            localFileUri,
            centerX,
            centerY,
            originalSize,
            viewportHeightRatio,
            false
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable floats use an int presence flag. isTemporary is a body property, so it is not
     * written here and is not part of equals or copy.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(mediaId)
        parcel.writeString(localFileUri)
        if (centerX != null) {
            parcel.writeInt(1)
            parcel.writeFloat(centerX)
        } else {
            parcel.writeInt(0)
        }
        if (centerY != null) {
            parcel.writeInt(1)
            parcel.writeFloat(centerY)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSize(originalSize)
        if (viewportHeightRatio != null) {
            parcel.writeInt(1)
            parcel.writeFloat(viewportHeightRatio)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (fullscreen) 1 else 0)
    }
}
