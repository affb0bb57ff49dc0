package app.guide.dto

import android.webkit.MimeTypeMap
import app.fragments.MediaFields
import app.guide.model.GuideMedia
import app.guide.model.GuideSection
import app.guide.model.MediaType
import app.guide.model2.ImageSize
import app.guide.model2.ImageUri
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.MediaProcessingState
import app.util.ViewUtils
import java.util.Locale

/**
 * A Media item in the guide.
 *
 * Exists in many different contexts. Such as a step with an image, audio, etc...
 */
class MediaEntity : GuideMedia() {

    var mediaId: String = ""
    var localPath: String? = null
    var sourceUrl: String? = null
    var type: MediaType? = null
    var thumbnailUrl: String? = null
    var previewUrl: String? = null

    // Whether the media has an audio track.
    var isPrimary: Boolean = false

    /** Where it's used in the guide. */
    var role: GuideSection? = null

    // Remote key from which [source] is built.
    var fileName: String? = null
    var isCached: Boolean = false
    /**
     * Stays null until fromResponse or resolveSource sets it. Once it is set, resolveSource never
     * rebuilds it, even if fileName or type change later.
     */
    var source: ImageUri? = null

    // Builds the source from the file name and type on first use.
    fun resolveSource(): ImageUri? {
        // Locking on the instance means concurrent callers build source only once and all read the
        // same value.
        synchronized(this) {
            if (source == null && fileName != null && type != null) {
                // Takes the text after the last '/'. A fileName with no '/' gives "", so
                // "guides/a/clip.mp4" gives "clip.mp4" but "clip.mp4" alone gives "".
                val key = fileName?.substringAfterLast('/', "")
                source = when {
                    type == MediaType.Video -> {
                        // The first part is the key without its last extension, so "clip.mp4"
                        // gives ("clip", "clip.mp4"). An empty key still gives a video URI with
                        // two empty parts, not Empty.
                        if (key != null) ImageUri.ValrivelVideoUri(key.substringBeforeLast("."), key)
                        else ImageUri.Empty
                    }
                    // A non-video with a blank key, including a fileName without '/', resolves to
                    // Empty.
                    key.isNullOrBlank() -> ImageUri.Empty
                    else -> ImageUri.ValrivelImageUri(key)
                }
            }
            // Returns null only when source was never set and fileName or type is null.
            return source
        }
    }

    /**
     * This is recomputed through ViewUtils.urlForSize on every read and is not cached.
     */
    val coverThumbnail: String?
        get() = ViewUtils.urlForSize(this, ImageSize.ThumbnailGuideCover)

    /**
     * The class must match exactly, so a subclass instance is never equal to this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MediaEntity

        if (mediaId != other.mediaId) return false
        if (localPath != other.localPath) return false
        if (sourceUrl != other.sourceUrl) return false
        if (type != other.type) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (previewUrl != other.previewUrl) return false
        if (isPrimary != other.isPrimary) return false
        if (role != other.role) return false
        if (fileName != other.fileName) return false
        if (isCached != other.isCached) return false

        return true
    }

    /**
     * Uses the same fields as equals with factor 31 and 0 for null, so equal entities hash alike.
     */
    override fun hashCode(): Int {
        var result = mediaId.hashCode()
        result = 31 * result + (localPath?.hashCode() ?: 0)
        result = 31 * result + (sourceUrl?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (previewUrl?.hashCode() ?: 0)
        result = 31 * result + isPrimary.hashCode()
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + isCached.hashCode()
        return result
    }

    companion object {
        fun fromResponse(response: MediaFields, section: GuideSection): MediaEntity{
            val mediaEntity = MediaEntity()
            mediaEntity.mediaId = response.id
            // After ViewUtils.capitalize, response.type must exactly match a MediaType constant
            // name; otherwise valueOf throws IllegalArgumentException.
            mediaEntity.type = MediaType.valueOf(ViewUtils.capitalize(response.type, Locale.US))
            // A null hasAudio counts as false.
            mediaEntity.isPrimary = response.hasAudio ?: false

            // Media typed as an image whose key is an .mp4 file is treated as a video.
            if (response.key?.endsWith(".mp4") == true && mediaEntity.type == MediaType.Image) mediaEntity.type = MediaType.Video

            // Thumbnails, previews.
            mediaEntity.thumbnailUrl = response.remoteExportedAssetUrl
            // The exported asset URL becomes the thumbnail and the original asset URL becomes the
            // preview.
            mediaEntity.previewUrl = response.remoteOriginalAssetUrl

            mediaEntity.role = section

            mediaEntity.fileName = response.key
            // Uses the same key rules as resolveSource, but applies them at once. type is never
            // null here because valueOf either returned a constant or threw. When key is null,
            // source and fileName both stay null, so resolveSource will not build a source later
            // either.
            response.key?.let { fileName ->
                val type = mediaEntity.type!!
                val key = fileName.substringAfterLast('/', "")
                mediaEntity.source = if (type == MediaType.Video) {
                    ImageUri.ValrivelVideoUri(key.substringBeforeLast("."), key)
                } else if (!key.isBlank()) {
                    ImageUri.ValrivelImageUri(key)
                } else {
                    ImageUri.Empty
                }
            }

            return mediaEntity
        }

        fun toDownloadItem(mediaEntity: MediaEntity, state: MediaProcessingState = MediaProcessingState.UpToDate): LocalMediaEntity {
            val localMedia = LocalMediaEntity()
            localMedia.remoteId = mediaEntity.mediaId
            localMedia.type = mediaEntity.type
            // Falls back to "" when no source can be resolved, and the same value is stored as
            // secureUrl.
            val secureUrl = mediaEntity.resolveSource()?.originalUrl ?: ""

            // Images always get "jpg". Other types take the extension from the URL through
            // MimeTypeMap, which gives "" when the URL has none.
            localMedia.mediaFileExtension = if (mediaEntity.type == MediaType.Image) {
                "jpg"
            } else {
                MimeTypeMap.getFileExtensionFromUrl(secureUrl)
            }
            localMedia.hasAudio = mediaEntity.isPrimary

            // Images get a speed of 4.0 and every other type gets 1.0.
            localMedia.videoSpeed = if (mediaEntity.type == MediaType.Image) 4.0f else 1.0f
            localMedia.secureUrl = secureUrl
            localMedia.pageType = mediaEntity.role
            localMedia.state = state

            return localMedia
        }
    }
}
