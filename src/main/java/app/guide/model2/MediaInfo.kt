/*
 * Describes one media clip in the editor: its source and derived URIs, type, speed, trim range,
 * audio state, size, filter, stickers and frame-rate settings, plus helpers that derive playback
 * length, audibility, stream kind and the source video id. writeToParcel sends it across Android
 * parcels and MediaInfoCreator rebuilds it, so the two must handle the fields in exactly the same
 * order. StickerModel entries are nested inside through their own writeToParcel and creator.
 */
package app.guide.model2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.edit.filter.FilterType
import app.guide.model.ImageTransform
import app.guide.model.MediaType
import app.guide.model.MediaType.Image
import app.guide.model.MediaType.Video
import java.util.regex.Pattern

/**
 * As a data class, equals, hashCode, copy and toString cover only these constructor properties,
 * and the var fields can still change after construction.
 */
data class MediaInfo(
    var uri: Uri? = null,
    var thumbnailUri: String? = null,
    val originalType: MediaType? = null,
    var speed: Float = 1f,
    var durationMs: Long? = null,
    var translation: ImageTransform? = null,
    var trimStartMs: Long? = null,
    var trimEndMs: Long? = null,
    val hasAudio: Boolean = true,
    var muted: Boolean = false,
    val voiceOverUri: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var filter: FilterType = FilterType.Original,
    val stickers: List<StickerModel> = emptyList(),
    val maxLengthSeconds: Int = 60,
    var defaultFps: Int = 30,
    var outputFps: Int? = null,
    var boomerang: Boolean = false,

    var originalMediaUri: Uri? = null,
    var processedMediaUri: Uri? = null,
    var effectGifUri: Uri? = null,
    var playbackType: MediaType? = null,
    var mediaId: Long = 0,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaInfo> = MediaInfoCreator()
    }

    /**
     * Video length comes from the trim range when both ends are set, otherwise from durationMs (0
     * when null), divided by speed. A boomerang doubles the trimmed span: trim 1000 to 4000 at
     * speed 2 with boomerang gives 3000 * 2 / 2 = 3000.
     */
    fun getPlaybackDurationMs(): Float {
        return if (originalType == Image) {
            1000f * speed
        } else {
            if (trimEndMs != null && trimStartMs != null) {
                val factor = if (boomerang) 2f else 1f
                ((trimEndMs!! - trimStartMs!!) * factor) / speed
            } else {
                (durationMs ?: 0).toFloat() / speed
            }
        }
    }

    // Reads the numeric id from a "from_video_<id>" thumbnail name, or -1 if there is none.
    fun getSourceVideoId(): Long {
        val pattern = Pattern.compile("from_video_[0-9]+")
        val matcher = pattern.matcher(thumbnailUri ?: "")
        val call: Boolean = matcher.find()
        var result = -1L
        if (call) {
            val match = matcher.group(0)
            if (match != null) {
                // Only the first match is used, so "thumb_from_video_42.jpg" gives 42.
                result = match
                    .replace("from_video_", "", false)
                    .toLong()
            }
        }
        return result
    }

    /**
     * For images only muted decides; other types also need hasAudio.
     */
    fun isAudible(): Boolean {
        return if (originalType == Image) {
            !muted
        } else {
            hasAudio && !muted
        }
    }

    fun isHls(): Boolean {
        // A null uri gives false, and the suffix test ignores case, so "list.M3U8" counts.
        return uri?.toString()?.endsWith("m3u8", ignoreCase = true) == true
    }

    fun isImageConvertedToVideo(): Boolean {
        return originalType == Image && playbackType == Video
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable value is written as an int flag (1 present, 0 absent), followed by the value
     * only when it is present. Enums are written by name, and MediaInfoCreator relies on this
     * exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(thumbnailUri)
        if (originalType != null) {
            parcel.writeInt(1)
            parcel.writeString(originalType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeFloat(speed)
        if (durationMs != null) {
            parcel.writeInt(1)
            parcel.writeLong(durationMs!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(translation)
        if (trimStartMs != null) {
            parcel.writeInt(1)
            parcel.writeLong(trimStartMs!!)
        } else {
            parcel.writeInt(0)
        }
        if (trimEndMs != null) {
            parcel.writeInt(1)
            parcel.writeLong(trimEndMs!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (hasAudio) 1 else 0)
        parcel.writeInt(if (muted) 1 else 0)
        parcel.writeString(voiceOverUri)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(filter.name)
        // Stickers go out as a count and then each one inline; isTemporary is not part of
        // StickerModel's parcel, so it comes back false.
        parcel.writeInt(stickers.size)
        for (sticker in stickers) {
            sticker.writeToParcel(parcel, 0)
        }
        parcel.writeInt(maxLengthSeconds)
        parcel.writeInt(defaultFps)
        if (outputFps != null) {
            parcel.writeInt(1)
            parcel.writeInt(outputFps!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (boomerang) 1 else 0)
        parcel.writeParcelable(originalMediaUri, flags)
        parcel.writeParcelable(processedMediaUri, flags)
        parcel.writeParcelable(effectGifUri, flags)
        if (playbackType != null) {
            parcel.writeInt(1)
            parcel.writeString(playbackType!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(mediaId)
    }
}
