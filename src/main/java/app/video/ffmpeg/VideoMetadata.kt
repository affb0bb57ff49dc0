/*
 * Holds the facts read about one video file and derives sizes and checks from them.
 * VideoMetadataReader creates it with every field at zero and fills in whatever values it finds. A
 * field left at zero therefore means "unknown" as well as "none". The fields are mutable, but
 * equals and hashCode compare all twelve of them, so an instance that is changed after it goes
 * into a hash-based set or map can no longer be found there.
 */
package app.video.ffmpeg

import android.util.Size
import app.util.toSupportedSize

class VideoMetadata(
    var durationMs: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var rotation: Int = 0,
    var frameRate: Int = 0,
    var frameCount: Long = 0,
    var videoBitrate: Int = 0,
    var audioBitrate: Int = 0,
    var audioSampleRate: Int = 0,
    var audioChannelCount: Int = 0,
    var audioDurationUs: Long = 0,
    var videoDurationUs: Long = 0,
) {
    /**
     * Keeps this video's aspect ratio and gives the larger side of desiredSize to the larger side
     * of the video. For example, a 1920x1080 video with a desired size of 720x1280 gives max 1280
     * and a ratio of about 1.78, so the result is Size(1280, 720) before toSupportedSize. A square
     * or portrait video takes the else branch, where the height becomes max.
     */
    fun scaleToFit(desiredSize: Size): Size {
        val aspectRatio = width.toFloat() / height
        val max = maxOf(desiredSize.width, desiredSize.height)

        return if (width > height) {
            Size(max, (max / aspectRatio).toInt())
        } else {
            Size((max * aspectRatio).toInt(), max)
        }.toSupportedSize()
    }

    /**
     * The device path sets audioDurationUs only when the audio track's format carries a duration,
     * so an audio track without that key also counts as no audio.
     */
    fun hasAudio() = audioDurationUs != 0L

    /**
     * Each dimension is checked against both sides of the limit, so the test does not depend on
     * orientation. In effect it flags any video whose width or height reaches the smaller side of
     * MAX_4K_SIZE.
     */
    fun exceedsMaxSize() =
        width >= VideoSizeLimits.MAX_4K_SIZE.width || width >= VideoSizeLimits.MAX_4K_SIZE.height || height >= VideoSizeLimits.MAX_4K_SIZE.width || height >= VideoSizeLimits.MAX_4K_SIZE.height

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMetadata) return false

        if (durationMs != other.durationMs) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (rotation != other.rotation) return false
        if (frameRate != other.frameRate) return false
        if (frameCount != other.frameCount) return false
        if (videoBitrate != other.videoBitrate) return false
        if (audioBitrate != other.audioBitrate) return false
        if (audioSampleRate != other.audioSampleRate) return false
        if (audioChannelCount != other.audioChannelCount) return false
        if (audioDurationUs != other.audioDurationUs) return false
        if (videoDurationUs != other.videoDurationUs) return false

        return true
    }

    /**
     * Combines the same twelve fields that equals compares, so equal instances hash alike. The
     * Long fields go through hashCode and the Int fields are added directly.
     */
    override fun hashCode(): Int {
        var result = durationMs.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + rotation
        result = 31 * result + frameRate
        result = 31 * result + frameCount.hashCode()
        result = 31 * result + videoBitrate
        result = 31 * result + audioBitrate
        result = 31 * result + audioSampleRate
        result = 31 * result + audioChannelCount
        result = 31 * result + audioDurationUs.hashCode()
        result = 31 * result + videoDurationUs.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoMetadata(" +
                "durationMs=$durationMs, " +
                "width=$width, " +
                "height=$height, " +
                "rotation=$rotation, " +
                "frameRate=$frameRate, " +
                "frameCount=$frameCount, " +
                "videoBitrate=$videoBitrate, " +
                "audioBitrate=$audioBitrate, " +
                "audioSampleRate=$audioSampleRate, " +
                "audioChannelCount=$audioChannelCount, " +
                "audioDurationUs=$audioDurationUs, " +
                "videoDurationUs=$videoDurationUs" +
                ")"
    }
}
