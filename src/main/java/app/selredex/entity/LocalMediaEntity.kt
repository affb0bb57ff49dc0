/*
 * Stores one piece of media attached to a card or draft as a Room row, and works out from its
 * fields how the media must be processed and uploaded. setMediaSource fills in the source URI,
 * type, default speed and ToProcess state when a file is picked. The derived flags then decide
 * whether the item needs processing and whether toUploadRequest reports it as an image or a video.
 * copy gives a separate instance with its own sticker list, and equals, hashCode and toString are
 * written by hand. Stickers are not a column; they are filled in from a relation query.
 */
package app.selredex.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.edit.filter.FilterType
import app.guide.model.GuideMedia
import app.guide.model.GuideSection
import app.guide.model.ImageTransform
import app.guide.model.MediaType
import app.guide.model2.MediaLabel
import app.input.LocalMediaInput
import com.apollographql.apollo.api.Input
import java.util.Locale

/**
 * Deleting or re-keying the parent card or draft header cascades to its media rows. A null
 * localCardId or selreDexId is not checked against that parent.
 */
@Entity(
    tableName = "LocalMediaEntity",
    foreignKeys = [
        ForeignKey(
            entity = LocalCardEntity::class,
            parentColumns = ["id"],
            childColumns = ["localCardId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = SelreDexEntity::class,
            parentColumns = ["localId"],
            childColumns = ["selreDexId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["remoteId"]),
        Index(value = ["selreDexId"]),
        Index(value = ["localCardId"])
    ]
)
/**
 * Every column is a mutable var with a default, so Room and callers can build an empty row and set
 * its fields one at a time, as copy does. videoSpeed is set for images as well as videos:
 * setMediaSource gives images 4.0 and videos 1.0.
 */
class LocalMediaEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var remoteId: String? = null,
    var localCardId: Long? = null,
    var selreDexId: Long? = null,
    var type: MediaType? = null,
    var secureUrl: String = "",
    var localOriginalFileUri: String? = null,
    var localEditedFileUri: String? = null,
    var videoThumbnailFileUri: String? = null,
    var progress: Double = 0.0,
    var videoSpeed: Float = 1.0f,
    var trimStartMs: Long? = null,
    var trimEndMs: Long? = null,
    var hasAudio: Boolean = false,
    var isSilent: Boolean = false,
    var voiceOverUri: String? = null,
    var filter: FilterType = FilterType.Original,
    var mediaLabel: MediaLabel = MediaLabel.TapToEdit,
    var allowsTrimming: Boolean = true,
    var mediaFileExtension: String? = null,
    var translation: ImageTransform? = null,
    var state: MediaProcessingState? = null,
    var pageType: GuideSection? = null,
    @Ignore var stickers: List<LocalStickerEntity>? = null,
    var outputFps: Int? = null,
    var boomerang: Boolean = false,
    var orientation: Int = 0,
    var enabled: Boolean = true,
    var localProcessedFileUri: String? = null,
    var position: Int = 0,
    var zoom: Float = 0f,
    var uploadId: Int = 0,
) : GuideMedia() {
    // Only a video on the Cover section gets 5 seconds; every other case, including an image on
    // the Cover, gets 60.
    val maxDurationSeconds: Int
        get() = if (type == MediaType.Video && pageType == GuideSection.Cover) 5 else 60

    // True for an image on an Info or Step page whose videoSpeed differs from 4f, the default
    // setMediaSource gives images. For example, an image on a Step page returns true at 2f and
    // false at 4f.
    val needsImageFrameTiming: Boolean
        get() = type == MediaType.Image && (pageType == GuideSection.Info || pageType == GuideSection.Step) && videoSpeed != 4f

    // Only images count, so a video with a voiceOverUri is false here, though toUploadRequest's
    // hasAudio checks voiceOverUri for any type.
    val hasVoiceOver: Boolean
        get() = type == MediaType.Image && voiceOverUri != null

    // Any video needs processing; an image needs it only with a voice-over or a changed speed on
    // an Info or Step page.
    val needsProcessing: Boolean
        get() = hasVoiceOver || needsImageFrameTiming || this.type == MediaType.Video

    // key is always sent as an empty optional value. The type name is lowercased with Locale.US,
    // so the result does not change with the device language, and a null type sends null. hasAudio
    // is true when the file had audio or a voice-over exists, but isSilent overrides both:
    // hasAudio=true with isSilent=true sends false.
    fun toUploadRequest(): LocalMediaInput = LocalMediaInput(
        id = Input.optional(remoteId),
        bucket = Input.optional("exampleuploads"),
        key = Input.optional(null),
        // images that get rendered to a clip are uploaded as video
        type = Input.optional(
            (if (hasVoiceOver || needsImageFrameTiming) MediaType.Video else type)?.name?.lowercase(
                Locale.US
            )
        ),
        secure_url = Input.optional(secureUrl),
        progress = Input.optional(progress),
        hasAudio = Input.optional((hasAudio || voiceOverUri != null) && !isSilent),
        allowsTrimming = Input.optional(allowsTrimming)
    )

    // Copies field by field, including id, so the result equals the source and would update the
    // same row if saved. Only the sticker list is rebuilt; every other value, such as translation,
    // is the same reference.
    fun copy(): LocalMediaEntity {
        val copy = LocalMediaEntity()
        copy.id = id
        copy.remoteId = remoteId
        copy.localCardId = localCardId
        copy.selreDexId = selreDexId
        copy.type = type
        copy.secureUrl = secureUrl
        copy.localOriginalFileUri = localOriginalFileUri
        copy.localEditedFileUri = localEditedFileUri
        copy.videoThumbnailFileUri = videoThumbnailFileUri
        copy.progress = progress
        copy.videoSpeed = videoSpeed
        copy.trimStartMs = trimStartMs
        copy.trimEndMs = trimEndMs
        copy.hasAudio = hasAudio
        copy.isSilent = isSilent
        copy.voiceOverUri = voiceOverUri
        copy.filter = filter
        copy.mediaLabel = mediaLabel
        copy.allowsTrimming = allowsTrimming
        copy.mediaFileExtension = mediaFileExtension
        copy.translation = translation
        copy.state = state
        copy.pageType = pageType
        // Builds a new list holding the same sticker objects. Adding or removing stickers on the
        // copy leaves the source list intact, but editing a sticker changes it in both.
        copy.stickers = stickers?.toMutableList()
        copy.outputFps = outputFps
        copy.boomerang = boomerang
        copy.orientation = orientation
        copy.enabled = enabled
        copy.localProcessedFileUri = localProcessedFileUri
        copy.position = position
        copy.zoom = zoom
        copy.uploadId = uploadId
        return copy
    }

    // Only videos count; an image's speed never makes this true.
    val hasSpeedChange: Boolean
        get() = type == MediaType.Video && videoSpeed != 1.0f

    // The URI is always overwritten, even with null, while type, speed and state change only when
    // mimeType is non-null. Any mime type not starting with "video", such as "audio/mpeg", is
    // treated as an image. A passed videoSpeed is kept; otherwise videos get 1.0 and images 4.0,
    // which keeps needsImageFrameTiming false for a fresh image.
    fun setMediaSource(mediaSource: Uri?, mimeType: String?, videoSpeed: Float? = null) {
        localOriginalFileUri = mediaSource?.toString()
        mimeType?.let {
            if (it.startsWith("video")) {
                type = MediaType.Video
                this.videoSpeed = videoSpeed ?: 1.0f
                state = MediaProcessingState.ToProcess
            } else {
                type = MediaType.Image
                this.videoSpeed = videoSpeed ?: 4.0f
                state = MediaProcessingState.ToProcess
            }
        }
    }

    // Compares by value over the columns plus stickers. localProcessedFileUri, position, zoom and
    // uploadId are not compared, so two entities that differ only in those are equal. The
    // javaClass check stops a subclass instance from equalling this class.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocalMediaEntity

        if (id != other.id) return false
        if (remoteId != other.remoteId) return false
        if (localCardId != other.localCardId) return false
        if (selreDexId != other.selreDexId) return false
        if (type != other.type) return false
        if (secureUrl != other.secureUrl) return false
        if (localOriginalFileUri != other.localOriginalFileUri) return false
        if (localEditedFileUri != other.localEditedFileUri) return false
        if (videoThumbnailFileUri != other.videoThumbnailFileUri) return false
        if (progress != other.progress) return false
        if (videoSpeed != other.videoSpeed) return false
        if (trimStartMs != other.trimStartMs) return false
        if (trimEndMs != other.trimEndMs) return false
        if (hasAudio != other.hasAudio) return false
        if (isSilent != other.isSilent) return false
        if (voiceOverUri != other.voiceOverUri) return false
        if (filter != other.filter) return false
        if (mediaLabel != other.mediaLabel) return false
        if (allowsTrimming != other.allowsTrimming) return false
        if (mediaFileExtension != other.mediaFileExtension) return false
        if (translation != other.translation) return false
        if (state != other.state) return false
        if (pageType != other.pageType) return false
        if (stickers != other.stickers) return false
        if (outputFps != other.outputFps) return false
        if (boomerang != other.boomerang) return false
        if (orientation != other.orientation) return false
        return enabled == other.enabled
    }

    // Combines the same fields as equals with the multiply-by-31 scheme, so equal entities hash
    // equally. A null counts as 0, and outputFps and orientation are added as raw ints.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (remoteId?.hashCode() ?: 0)
        result = 31 * result + (localCardId?.hashCode() ?: 0)
        result = 31 * result + (selreDexId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + secureUrl.hashCode()
        result = 31 * result + (localOriginalFileUri?.hashCode() ?: 0)
        result = 31 * result + (localEditedFileUri?.hashCode() ?: 0)
        result = 31 * result + (videoThumbnailFileUri?.hashCode() ?: 0)
        result = 31 * result + progress.hashCode()
        result = 31 * result + videoSpeed.hashCode()
        result = 31 * result + (trimStartMs?.hashCode() ?: 0)
        result = 31 * result + (trimEndMs?.hashCode() ?: 0)
        result = 31 * result + hasAudio.hashCode()
        result = 31 * result + isSilent.hashCode()
        result = 31 * result + (voiceOverUri?.hashCode() ?: 0)
        result = 31 * result + filter.hashCode()
        result = 31 * result + mediaLabel.hashCode()
        result = 31 * result + allowsTrimming.hashCode()
        result = 31 * result + (mediaFileExtension?.hashCode() ?: 0)
        result = 31 * result + (translation?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (pageType?.hashCode() ?: 0)
        result = 31 * result + (stickers?.hashCode() ?: 0)
        result = 31 * result + (outputFps ?: 0)
        result = 31 * result + boomerang.hashCode()
        result = 31 * result + orientation
        result = 31 * result + enabled.hashCode()
        return result
    }

    // Includes localProcessedFileUri, which equals ignores, but leaves out isSilent, orientation,
    // enabled, position, zoom and uploadId.
    override fun toString(): String {
        return "LocalMediaEntity(id=$id, remoteId=$remoteId, localCardId=$localCardId, selreDexId=$selreDexId, " +
                "type=$type, secureUrl='$secureUrl', localOriginalFileUri=$localOriginalFileUri, localProcessedFileUri=$localProcessedFileUri, " +
                "localEditedFileUri=$localEditedFileUri, videoThumbnailFileUri=$videoThumbnailFileUri, progress=$progress, videoSpeed=$videoSpeed, " +
                "trimStartMs=$trimStartMs, trimEndMs=$trimEndMs, hasAudio=$hasAudio, voiceOverUri=$voiceOverUri, filter=$filter, mediaLabel=$mediaLabel, " +
                "allowsTrimming=$allowsTrimming, mediaFileExtension=$mediaFileExtension, translation=$translation, state=$state, pageType=$pageType stickers=$stickers, " +
                "outputFps=$outputFps, boomerang=$boomerang)"
    }
}
