/*
 * Reads a StickerModel back in the same order StickerModel.writeToParcel writes it, using each int
 * flag to choose between a float and null.
 */
package app.guide.model2

import android.os.Parcel
import android.os.Parcelable

class StickerModelCreator : Parcelable.Creator<StickerModel> {
    override fun createFromParcel(parcel: Parcel): StickerModel {
        // localFileUri and originalSize use !!, so a null in either throws instead of building a
        // sticker.
        return StickerModel(
            id = parcel.readLong(),
            mediaId = parcel.readLong(),
            localFileUri = parcel.readString()!!,
            centerX = if (parcel.readInt() != 0) {
                parcel.readFloat()
            } else {
                null
            },
            centerY = if (parcel.readInt() != 0) parcel.readFloat() else null,
            originalSize = parcel.readSize()!!,
            viewportHeightRatio = if (parcel.readInt() != 0) {
                parcel.readFloat()
            } else {
                null
            },
            fullscreen = parcel.readInt() != 0,
        )
    }

    override fun newArray(size: Int): Array<StickerModel?> {
        return arrayOfNulls(size)
    }
}
