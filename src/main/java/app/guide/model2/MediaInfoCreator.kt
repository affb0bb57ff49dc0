/*
 * Rebuilds a MediaInfo from a parcel written by MediaInfo.writeToParcel. Kotlin evaluates named
 * arguments in the order they appear here, so this list must stay in the write order. Each int
 * flag decides whether a nullable value follows it, and enum fields are restored from their names.
 */
package app.guide.model2

import android.os.Parcel
import android.os.Parcelable
import app.edit.filter.FilterType
import app.guide.model.ImageTransform
import app.guide.model.MediaType

class MediaInfoCreator : Parcelable.Creator<MediaInfo> {
    override fun createFromParcel(parcel: Parcel): MediaInfo {
        // readParcelable uses MediaInfo's class loader to resolve the stored Uri class.
        return MediaInfo(
            uri = parcel.readParcelable(MediaInfo::class.java.getClassLoader()),
            thumbnailUri = parcel.readString(),
            originalType = if (parcel.readInt() != 0) {
                // valueOf throws IllegalArgumentException if the written name is not a MediaType
                // constant, and !! throws if the string is null.
                MediaType.valueOf(
                    parcel.readString()!!
                )
            } else {
                null
            },
            speed = parcel.readFloat(),
            durationMs = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            },
            translation = parcel.readSerializable() as ImageTransform?,
            trimStartMs = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            },
            trimEndMs = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            },
            hasAudio = parcel.readInt() != 0,
            muted = parcel.readInt() != 0,
            voiceOverUri = parcel.readString(),
            width = parcel.readInt(),
            height = parcel.readInt(),
            filter = FilterType.valueOf(
                parcel.readString()!!
            ),
            stickers = List(parcel.readInt()) {
                // List runs this once per index in order, so the count read just before it says
                // how many sticker records follow.
                StickerModel.CREATOR.createFromParcel(parcel)
            },
            maxLengthSeconds = parcel.readInt(),
            defaultFps = parcel.readInt(),
            outputFps = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            },
            boomerang = parcel.readInt() != 0,
            originalMediaUri = parcel.readParcelable(MediaInfo::class.java.getClassLoader()),
            processedMediaUri = parcel.readParcelable(MediaInfo::class.java.getClassLoader()),
            effectGifUri = parcel.readParcelable(MediaInfo::class.java.getClassLoader()),
            playbackType = if (parcel.readInt() != 0) {
                MediaType.valueOf(parcel.readString()!!)
            } else {
                null
            },
            mediaId = parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<MediaInfo?> {
        // Returns an array of nulls of the given size for the framework to fill.
        return arrayOfNulls(size)
    }
}
