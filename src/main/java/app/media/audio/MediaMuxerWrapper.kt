/*
 * Wraps a MediaMuxer so samples can be written before every track format is known. writeSample
 * queues copies until addTrackFormat has been called trackCount times; then all tracks are added,
 * the muxer starts and the queue is flushed in order. Once the muxer is started, each sample's
 * timestamp is shifted by a per-track offset (track 0 video, any other audio). The last written
 * times are recorded, and progress is reported as the larger time over durationUs. updateOffsets
 * turns the current times into offsets, so samples written after it are placed after those already
 * written.
 */
package app.media.audio

import android.media.MediaCodec.BufferInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import app.util.isEOS
import java.nio.ByteBuffer
import java.util.LinkedList

class MediaMuxerWrapper(
    outputFilePath: String,
    private val trackCount: Int,
    outputFormat: Int,
    val durationUs: Long,
    private val progressListener: ((Float) -> Unit)?
) {
    private val muxer = MediaMuxer(outputFilePath, outputFormat)

    var videoFormat: MediaFormat? = null
    var audioFormat: MediaFormat? = null
    /**
     * Last non-EOS audio timestamp written, after its offset was added; videoTimeUs is the same
     * for track 0.
     */
    var audioTimeUs = 0L
    var videoTimeUs = 0L
    var audioOffsetUs = 0L
    var videoOffsetUs = 0L

    /**
     * Counts calls to addTrackFormat, not distinct indices, so each index must be added exactly
     * once for every slot to be filled when the muxer starts.
     */
    var startedTrackCount = 0
    var muxerStarted = false

    var pendingSamples = LinkedList<QueuedSample>()
    private val trackFormats = arrayOfNulls<MediaFormat>(trackCount)

    fun addTrackFormat(mediaFormat: MediaFormat, trackIndex: Int) {
        trackFormats[trackIndex] = mediaFormat
        startedTrackCount++

        if (startedTrackCount == trackCount) {
            // Only the format of the track that arrives last is stored here; it is used in the
            // start log.
            when (trackIndex) {
                0 -> {
                    if (videoFormat != null) {
                        return
                    }

                    videoFormat = mediaFormat
                }

                1 -> {
                    if (audioFormat != null) {
                        return
                    }

                    audioFormat = mediaFormat
                }
            }

            // Tracks are added in index order so the indices MediaMuxer assigns (0, 1, …) match
            // the trackIndex values that callers pass to writeSample.
            for (it in trackFormats) {
                muxer.addTrack(it!!)
            }

            val message = "Starting muxer, video: $videoFormat, " + "audio: $audioFormat"
            timber.log.Timber.d(message)

            // MediaMuxer requires every addTrack call to come before start, and start to come
            // before any writeSampleData.
            muxer.start()
            muxerStarted = true

            // samples written before the muxer started are flushed in order
            while (pendingSamples.isNotEmpty()) {
                // Queued samples are written with their original timestamps; no offset is added
                // and audioTimeUs/videoTimeUs are not updated.
                val queuedSample = pendingSamples.removeFirst()
                muxer.writeSampleData(queuedSample.track, queuedSample.buffer, queuedSample.bufferInfo)
            }
        }
    }

    /**
     * Positive means the video offset is ahead, e.g. video 4_000_000 and audio 3_500_100 give
     * 499_900.
     */
    fun getAvDiffUs(): Long {
        val message = "Current audio/video diff: ${videoOffsetUs - audioOffsetUs}us"
        timber.log.Timber.d(message)

        return videoOffsetUs - audioOffsetUs
    }

    fun getMaxOffsetUs(): Long {
        return maxOf(audioOffsetUs, videoOffsetUs)
    }

    fun getMaxTimestampUs(): Long {
        return maxOf(audioTimeUs, videoTimeUs)
    }

    fun releaseMuxer() {
        try {
            muxer.release()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            val exception = Exception("Failed to release media muxer", e)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    fun updateOffsets() {
        // The extra 100us puts the next audio sample strictly after the last one: with audioTimeUs
        // 5_000_000, a sample at 0 is written at 5_000_100.
        audioOffsetUs = audioTimeUs + 100
        videoOffsetUs = videoTimeUs

        val message = "Updated offsets: video offset $videoTimeUs us, audio offset $audioTimeUs us "
        timber.log.Timber.d(message)
    }

    fun writeSample(trackIndex: Int, buffer: ByteBuffer, info: BufferInfo) {
        if (muxerStarted) {
            // Negative timestamps are written unshifted.
            if (info.presentationTimeUs >= 0) {
                val offsetUs = if (trackIndex == 0) {
                    videoOffsetUs
                } else {
                    audioOffsetUs
                }

                // This changes the caller's BufferInfo in place.
                info.presentationTimeUs += offsetUs
            }

            if (trackIndex == 0) {
                // EOS buffers leave the stored time unchanged, so offsets and progress use the
                // last real sample.
                if (!info.isEOS()) {
                    videoTimeUs = info.presentationTimeUs
                }

                val message = "Writing video sample to muxer, timestamp: ${info.presentationTimeUs}, " +
                    "track $trackIndex, eos: ${info.isEOS()}"
                timber.log.Timber.d(message)
            }

            if (trackIndex == 1) {
                if (!info.isEOS()) {
                    audioTimeUs = info.presentationTimeUs
                }

                val message = "Writing audio sample to muxer, timestamp: ${info.presentationTimeUs}, " +
                    "track $trackIndex, eos: ${info.isEOS()}"
                timber.log.Timber.d(message)
            }

            muxer.writeSampleData(trackIndex, buffer, info)

            // EOS samples are written but report no progress.
            if (info.isEOS()) {
                return
            }

            // E.g. audio 2_000_000, video 3_000_000, duration 10_000_000 gives 0.3; a durationUs
            // of 0 makes the float division give infinity or NaN.
            progressListener?.invoke(maxOf(audioTimeUs, videoTimeUs) / durationUs.toFloat())
        } else {
            // The data is copied, so the queued sample does not share the caller's buffer.
            val queuedSample = QueuedSample(trackIndex, buffer, info)
            pendingSamples.addLast(queuedSample)
        }
    }

    /**
     * Deep copy of a sample: put copies the source's remaining bytes and advances its position.
     * flip then leaves the copy readable from 0 to the copied length. The offset is reset to 0 to
     * match.
     */
    class QueuedSample(val track: Int, buffer: ByteBuffer, info: BufferInfo) {
        val bufferInfo = BufferInfo()
        val buffer: ByteBuffer

        init {
            bufferInfo.set(0, info.size, info.presentationTimeUs, info.flags)
            this.buffer = ByteBuffer.allocate(buffer.capacity())
            this.buffer.put(buffer)
            this.buffer.flip()
        }
    }
}
