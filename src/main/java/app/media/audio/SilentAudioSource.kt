/*
 * Presents a span of silence as a single raw-audio track, index 0, with no video track. The data
 * comes from one 8192-byte direct buffer, whose contents Java initialises to zero, so every read
 * yields zero samples. Position advances in hasMoreSamples, not in readSampleData, so a caller
 * must call hasMoreSamples once per sample read. Once the position reaches durationUs,
 * readSampleData returns -1 and the sample flags switch to end of stream.
 */
package app.media.audio

import android.media.MediaFormat
import app.media.common.TrackType
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SilentAudioSource(private var durationUs: Long) : SampleSource {
    private var positionUs: Long = 0
    private val format: MediaFormat = MediaFormat().apply {
        setString(MediaFormat.KEY_MIME, "audio/raw")
        setInteger(MediaFormat.KEY_BIT_RATE, 1536*1000)
        setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)
        setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192)
        // 48000 Hz × 2 channels × 2 bytes gives the 192000 bytes per second used in
        // readSampleData.
        setInteger(MediaFormat.KEY_SAMPLE_RATE, 48000)
    }

    private val silenceBuffer = ByteBuffer.allocateDirect(8192)
        .order(ByteOrder.nativeOrder())


    override fun selectTrack(track: Int) {
    }

    override fun canSelectTrack(trackType: TrackType): Boolean {
        return trackType == TrackType.Audio
    }

    override fun hasMoreSamples(): Boolean {
        if (isFinished()) {
            return false
        }
        // 8192 / 192000 s is 42666.67 µs; the fraction is dropped, so the position runs slightly
        // behind the bytes delivered.
        positionUs += 42666L // one 8192-byte buffer of 48 kHz stereo 16-bit audio
        return true
    }

    override fun isFinished(): Boolean {
        return positionUs >= durationUs
    }

    override fun getSampleFlags(): Int {
        // End-of-stream flag once finished, key-frame flag otherwise
        return if (isFinished()) 4 else 1
    }

    override fun getAudioTrackInfo(): Pair<Int, MediaFormat> {
        return Pair(0, format)
    }


    override fun getVideoTrackInfo(): Pair<Int, MediaFormat?>? {
        return null
    }

    override fun getTrackFormat(trackIndex: Int): MediaFormat {
        return format
    }

    override fun getPositionUs(): Long {
        return positionUs
    }

    override fun getTrackOffsetUs(trackType: TrackType): Long {
        // Audio track offset is always 0
        return when (trackType) {
            TrackType.Audio -> 0L
            else -> positionUs
        }
    }

    override fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        return when {
            isFinished() -> {
                timber.log.Timber.d("Written ${positionUs} us of blank audio")
                -1
            }

            // The threshold is 1024 × 2 × 1000000 / 48000 = 42666 µs in Long arithmetic. For
            // example, with 10000 µs left, size = ceil(10000 × 192000 / 1000000) = 1920 bytes. All
            // 8192 bytes are still written, and then the limit cuts the buffer back to size.
            positionUs + (1024 * 2 * 1000000L / 48000) >= durationUs -> {
                // If we're at the last buffer, calculate the remaining bytes
                val remainingUs = durationUs - positionUs
                val size = kotlin.math.ceil(remainingUs.toDouble() * 192000 / 1000000L).toInt()
                silenceBuffer.clear()
                buffer.put(silenceBuffer)
                buffer.limit(size)
                size
            }

            else -> {
                // Return a full buffer of silence
                silenceBuffer.clear()
                buffer.put(silenceBuffer)

                // After clear() the limit is the capacity, so a full read reports 8192 bytes.
                silenceBuffer.limit()
            }
        }
    }

    override fun release() {
        // Nothing to release
    }

    override fun getDurationUs(): Long {
        return durationUs
    }


}
