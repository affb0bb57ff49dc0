/*
 * Models where a guide's media lives and turns it into URL strings. ImageUri is a sealed type with
 * four cases: a fixed URL, an image filename, a video key paired with its uploaded filename, and
 * Empty. The companion factories pick the case from a media type or an S3 key. The URL getters
 * switch on the case, building image paths through ValrivelImageUri.Builder and video paths from
 * the key, on bases taken from ServerAddress.of. The string getters give an empty string when a
 * case has no URL, while prefix gives null.
 */
package app.guide.model2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.guide.model.MediaType
import app.network.ServerAddress
import kotlinx.parcelize.Parcelize

sealed class ImageUri : Parcelable {
    /**
     * Empty is parcelled by hand as a single int 1; reading gives Empty for any non-zero int and
     * null for 0.
     */
    object Empty : ImageUri(), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Empty?> = object : Parcelable.Creator<Empty?> {
            override fun createFromParcel(source: Parcel): Empty? {
                return if (source.readInt() != 0) {
                    Empty
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<Empty?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getUrlForPreset(imageSizePreset: ImageSizePreset): String {
        return getUrlForSize(imageSizePreset.width, imageSizePreset.height)
    }

    /**
     * A zero width or height gives "" for every case before the type is checked. A
     * ValrivelImageUri with filename a.jpg at 320 by 240 gives a path ending in 320x240/a.jpg,
     * while a video gives "" here even though getImageUrl builds a thumbnail for it.
     */
    fun getUrlForSize(width: Int, height: Int): String {
        return if (width == 0 || height == 0) {
            ""
        } else when (this) {
            is FixedImageUri -> {
                uri
            }
            is ValrivelImageUri -> {
                buildUpon().size(width, height).build().toString()
            }
            is ValrivelVideoUri -> {
                ""
            }
            Empty -> {
                ""
            }
        }
    }

    /**
     * Unlike getUrlForSize there is no zero check; a video with key "clip" at 320x240 gives
     * <base>/320x240/clip.jpg, so the thumbnail is named after the key, not the uploaded filename.
     */
    fun getImageUrl(size: ImageSizePreset = ImageSizePreset.ThumbnailGuideCover): String {
        return when (this) {
            is FixedImageUri -> {
                uri
            }
            is ValrivelImageUri -> {
                buildUpon().size(size.width, size.height).build().toString()
            }
            is ValrivelVideoUri -> {
                Uri.parse(ServerAddress.of("https://images.media.example", "/images")).buildUpon().apply {
                    appendEncodedPath("${size.width}x${size.height}")
                    appendPath("$key.jpg")
                }.build().toString()
            }
            Empty -> {
                ""
            }
        }
    }

    /**
     * Full-size address: the image path with no size segment, the video's uploaded filename under
     * the uploads base, or the fixed URL unchanged.
     */
    val originalUrl: String
        get() = when (this) {
            is FixedImageUri -> {
                uri
            }
            is ValrivelImageUri -> {
                buildUpon().build().toString()
            }
            is ValrivelVideoUri -> {
                Uri.parse(ServerAddress.of("https://uploads.media.example/public/", "/uploads/public/")).buildUpon().apply {
                    appendPath(originalFilename)
                }.build().toString()
            }
            Empty -> {
                ""
            }
        }

    /** The address a video plays from: its original upload, which the player reads progressively. */
    fun getVideoUrl(): String = originalUrl

    /**
     * HLS playlist of a video, laid out as <base>/<key>/hls/<key>.m3u8; empty for anything else.
     */
    val hlsUrl: String
        get() = if (this is ValrivelVideoUri) {
            Uri.parse(ServerAddress.of("https://streams.media.example", "/streams")).buildUpon().apply {
                appendPath(key).appendPath("hls").appendPath("$key.m3u8")
            }.build().toString()
        } else {
            ""
        }

    /**
     * Only ValrivelImageUri gives "" here; every other subtype gives null.
     */
    val prefix: String?
        get() = when (this) {
            is FixedImageUri -> {
                null
            }
            is ValrivelImageUri -> {
                ""
            }
            is ValrivelVideoUri -> {
                null
            }
            Empty -> {
                null
            }
        }

    @Parcelize
    data class FixedImageUri(
        val uri: String
    ) : ImageUri()

    @Parcelize
    data class ValrivelImageUri(
        val filename: String
    ) : ImageUri() {
        fun buildUpon(): Builder = Builder(this)

        /**
         * Each size call adds another segment in call order ahead of the filename, and build
         * leaves the list as it is, so two size calls before build give two size segments.
         */
        data class Builder(
            val base: ValrivelImageUri,
            val transformations: MutableList<String> = mutableListOf()
        ) {

            fun size(width: Int, height: Int): Builder {
                transformations.add("${width}x$height")
                return this
            }

            fun build(): Uri {
                return Uri.parse(baseUrl).buildUpon().apply {
                    // Size segments go in as given, while appendPath encodes the filename.
                    transformations.forEach(this::appendEncodedPath)
                    appendPath(base.filename)
                }.build()
            }

            companion object {
                private val baseUrl get() = ServerAddress.of("https://images.media.example", "/images")
            }
        }
    }

    @Parcelize
    data class ValrivelVideoUri(
        val key: String,
        val originalFilename: String
    ) : ImageUri()

    companion object {
        @JvmStatic
        fun create(type: MediaType, s3Key: String?): ImageUri {
            // With "" as the default, a key without '/' gives "" rather than the whole key; only a
            // null key stays null, and "x/clip.mp4" gives "clip.mp4".
            val filename = s3Key?.substringAfterLast('/', "")
            return if (type == MediaType.Video) {
                if (filename != null) {
                    // "clip.mp4" becomes key "clip" with "clip.mp4" kept as originalFilename; an
                    // empty filename still makes a ValrivelVideoUri, whereas an image with a blank
                    // filename becomes Empty.
                    ValrivelVideoUri(filename.substringBeforeLast("."), filename)
                } else {
                    Empty
                }
            } else {
                if (filename.isNullOrBlank()) Empty else ValrivelImageUri(filename)
            }
        }

        /**
         * The part after the last "s3/" becomes an image filename; without it the key is used as a fixed URL.
         */
        @JvmStatic
        fun fromS3Key(s3Key: String?): ImageUri {
            if (s3Key == null) return Empty
            // For example, "bucket/s3/a.jpg" gives ValrivelImageUri("a.jpg").
            val subImagePath = s3Key.substringAfterLast("s3/", "")
            // A key with nothing after its last "s3/", including one without "s3/", is kept whole
            // as a FixedImageUri.
            return if (subImagePath.isBlank()) FixedImageUri(s3Key) else ValrivelImageUri(subImagePath)
        }
    }
}
