/*
 * Wraps one MediaCodec encoder, created by configure from the MIME type of the format. Output is
 * read by calling dequeueOutputBuffer, then getOutputFrame with that index, then
 * releaseOutputBuffer. Each dequeue replaces pendingInfo, so a frame must be taken before the next
 * dequeue. Every call except stop, release and close throws when no codec is configured.
 */
package app.media.audio

import android.media.MediaCodec
import android.media.MediaFormat
import app.guide.preview2.Frame

/** A MediaCodec encoder for one output format; its encoded frames are read by index. */
class MediaEncoder {

    var codec: MediaCodec? = null
        private set

    val mediaCodec: MediaCodec?
        get() = codec

    val outputFormat: MediaFormat
        @JvmName("outputFormatValue") get() = codec!!.outputFormat

    fun getOutputFormat(): MediaFormat = outputFormat

    private var pendingInfo = MediaCodec.BufferInfo()

    fun configure(format: MediaFormat) {
        codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME)!!).apply {
            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        }
    }

    fun start() = codec!!.start()

    fun stop() = codec?.stop()

    fun release() {
        codec?.release()
        codec = null
    }

    /** Same as [release]; a released encoder stays released. */
    fun close() = release()

    fun dequeueOutputBuffer(timeOutUs: Long): Int {
        pendingInfo = MediaCodec.BufferInfo()
        return codec!!.dequeueOutputBuffer(pendingInfo, timeOutUs)
    }

    fun getOutputFrame(index: Int): Frame? =
        if (index >= 0) Frame(index, codec!!.getOutputBuffer(index), pendingInfo) else null

    /**
     * The codec was configured without an output surface, so buffers are only returned, never
     * rendered.
     */
    fun releaseOutputBuffer(index: Int) = codec!!.releaseOutputBuffer(index, false)
}
