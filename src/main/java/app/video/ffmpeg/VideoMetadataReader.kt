/*
 * Reads a video's duration, size, rotation, frame rate and audio properties, and derives durations
 * for the app's media entities. readMetadata first asks the platform extractor for the audio and
 * video track formats. Otherwise it falls back to an FFprobe probe through runWithFallback. Each
 * attempt fills its own VideoMetadata, so values set partway through the first attempt never reach
 * the probe result. getDisplaySize, getDurationMs and getDuration are all built on readMetadata
 * and answer null or 0 when it yields nothing.
 */
package app.video.ffmpeg

import android.content.Context
import android.media.MediaFormat
import android.net.Uri
import app.guide.model.MediaType
import app.selredex.entity.LocalMediaEntity
import app.media.audio.MediaExtractorSource
import app.util.runWithFallback
import com.arthenica.mobileffmpeg.FFprobe
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class VideoMetadataReader(private val context: Context) {

    /**
     * Returns width, height and duration in milliseconds, or null when no metadata can be read.
     */
    fun getDisplaySize(
        inputUri: Uri,
        applyRotation: Boolean = true,
    ): Triple<Int, Int, Long>? {
        return readMetadata(inputUri)?.let { metadata ->
            var width = metadata.width
            var height = metadata.height

            // A 90 or 270 degree rotation shows the stored frame sideways. Swapping the sides
            // turns a stored 1920x1080 into a 1080x1920 display size. Other rotation values leave
            // the sides as they are.
            if (applyRotation && (metadata.rotation == 90 || metadata.rotation == 270)) {
                width = height.also { height = width }
            }
            Triple(width, height, metadata.durationMs)
        }
    }

    /**
     * Returns milliseconds. A trimmed boomerang plays its range forward and back. With trimming
     * applied, trim 1000..3000 gives 4000, and speed is not applied on this branch. On the last
     * branch the same range at videoSpeed 2 gives (2000 * 2) / 2 = 2000. A processed image uses
     * videoSpeed itself times 1000. Without both trim points, the file's full duration is read
     * from the original file URI.
     */
    fun getDuration(media: LocalMediaEntity, applyTrim: Boolean): Float {
        return if (applyTrim && media.boomerang) {
            val trimStartMs = media.trimStartMs
            val trimEndMs = media.trimEndMs
            if (trimStartMs != null && trimEndMs != null) {
                (trimEndMs - trimStartMs) * 2f
            } else {
                getDurationMs(Uri.parse(media.localOriginalFileUri)).toFloat()
            }
        } else if (media.type == MediaType.Image && media.localProcessedFileUri != null) {
            media.videoSpeed * 1000
        } else {
            val trimStartMs = media.trimStartMs
            val trimEndMs = media.trimEndMs
            if (trimStartMs != null && trimEndMs != null) {
                (trimEndMs - trimStartMs) * (if (media.boomerang) 2f else 1f) / media.videoSpeed
            } else {
                getDurationMs(Uri.parse(media.localOriginalFileUri)).toFloat() / media.videoSpeed
            }
        }
    }

    fun getDurationMs(videoUri: Uri): Long {
        return readMetadata(videoUri)?.durationMs ?: 0L
    }

    /**
     * Per-track values stay at zero when their format key is absent, because MediaFormat's getters
     * fail on missing keys and each read is guarded. durationMs is always derived last from the
     * track durations.
     */
    fun readMetadata(videoUri: Uri): VideoMetadata? {
        val metadata = VideoMetadata()
        // First read the track formats on the device, otherwise probe the file with FFprobe
        return runWithFallback(
            {
                val mediaEncoder = MediaExtractorSource(context, videoUri)
                try {

                mediaEncoder.findAudioTrack()?.second?.let { format ->
                    with(metadata) {
                        if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                            audioChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                        }
                        if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                            audioSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        }
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            audioDurationUs = format.getLong(MediaFormat.KEY_DURATION)
                        }
                        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                            audioBitrate = format.getInteger(MediaFormat.KEY_BIT_RATE)
                        }
                    }
                }

                mediaEncoder.findVideoTrack()?.second?.let { format ->
                    with(metadata) {
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            videoDurationUs = format.getLong(MediaFormat.KEY_DURATION)
                        }
                        if (format.containsKey(MediaFormat.KEY_WIDTH)) {
                            width = format.getInteger(MediaFormat.KEY_WIDTH)
                        }
                        if (format.containsKey(MediaFormat.KEY_HEIGHT)) {
                            height = format.getInteger(MediaFormat.KEY_HEIGHT)
                        }
                        if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                            rotation = format.getInteger(MediaFormat.KEY_ROTATION)
                        }
                        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                            videoBitrate = format.getInteger(MediaFormat.KEY_BIT_RATE)
                        }
                        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                        }
                        // Uses the format's "frame-count" key when present. Otherwise it estimates
                        // frames from the frame rate and video duration. It stays 0 when neither
                        // is known.
                        frameCount =
                            if (format.containsKey("frame-count")) {
                                format.getInteger("frame-count").toLong()
                            } else {
                                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                                    // Counts over the whole duration: 30 fps over 2_900_000 us
                                    // gives 87 frames.
                                    frameRate.toLong() * videoDurationUs / 1_000_000
                                } else {
                                    0L
                                }
                            }

                        // Derives the missing rate back from the count. For example, 87 frames
                        // over 2_900_000 us gives 87_000_000 / 2_900_000 = 30 fps, with integer
                        // division.
                        if (frameRate == 0 && frameCount != 0L && videoDurationUs > 0L) {
                            // Frames per second over the video track's own duration.
                            frameRate = (frameCount * 1_000_000 / videoDurationUs).toInt()
                        }
                    }
                }

                // Takes the longer track. Audio of 3_050_000 us and video of 3_000_000 us give
                // 3050 ms, and a file with only one track uses that track's duration.
                metadata.durationMs = TimeUnit.MICROSECONDS.toMillis(metadata.audioDurationUs.coerceAtLeast(metadata.videoDurationUs))
                metadata
                } finally {
                    // Runs whether reading succeeds or throws, so the extractor is released before
                    // any fallback starts.
                    mediaEncoder.extractor.release()
                }
            },
            {
                val probedMetadata = VideoMetadata()
                // Probes the URI's path rather than the URI itself. A null result leaves every
                // field at zero, and durationMs becomes 0.
                val mediaInformation = FFprobe.getMediaInformation(videoUri.path)

                mediaInformation?.streams?.firstOrNull { it.type == "audio" }?.let { audio ->
                    probedMetadata.audioChannelCount = if (audio.channelLayout == "mono") 1 else 2
                    probedMetadata.audioSampleRate = audio.sampleRate.toInt()
                    probedMetadata.audioBitrate = audio.bitrate.toInt() * 1000
                    // Takes the container's duration in seconds, not the stream's own duration.
                    // For example, 2.5 s becomes 2_500_000 us.
                    probedMetadata.audioDurationUs = mediaInformation.duration?.toDouble()?.times(1_000_000)?.toLong() ?: 0L
                }

                mediaInformation?.streams?.firstOrNull { it.type == "video" }?.let { video ->
                    probedMetadata.apply {
                        width = video.width.toInt()
                        height = video.height.toInt()
                        // FFprobe gives the display matrix's rotation counterclockwise (-90 for a
                        // portrait phone video); rotation is clockwise, as on the device path.
                        rotation = (360 - (video.allProperties?.optJSONArray("side_data_list")?.optJSONObject(0)?.optInt("rotation") ?: 0) % 360) % 360
                        videoBitrate = (video.bitrate?.toInt() ?: 0) * 1000
                        // The averaged frame rate is parsed as a float and rounded to the nearest
                        // whole frame per second.
                        frameRate = video.averageFrameRate.toFloat().roundToInt()
                        // FFprobe gives the duration in seconds.
                        videoDurationUs = mediaInformation.duration?.toDouble()?.times(1_000_000)?.toLong() ?: 0L
                        frameCount = frameRate.toLong() * videoDurationUs / 1_000_000
                    }
                }

                // Set even when no stream was found, so a probed file always carries the container
                // duration, for example 2.5 s becomes 2500 ms.
                probedMetadata.apply {
                    // FFprobe gives the duration in seconds.
                    durationMs = mediaInformation?.duration?.toDouble()?.times(1000)?.toLong() ?: 0L
                }
            },
        )
    }
}
