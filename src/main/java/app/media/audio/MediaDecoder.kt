package app.media.audio

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import app.guide.preview2.Frame

/**
 * A MediaCodec decoder fed from a [SampleSource]: input frames are filled by the caller from the
 * source, output frames are released to the surface given to [configure], or dropped.
 */
class MediaDecoder(val mediaExtractor: SampleSource) {

    var codec: MediaCodec? = null
        private set

    val outputFormat: MediaFormat
        @JvmName("outputFormatValue") get() = codec!!.outputFormat

    fun getOutputFormat(): MediaFormat = outputFormat

    fun configure(videoFormat: MediaFormat?, trackIndex: Int, surface: Surface?) {
        val format = videoFormat ?: mediaExtractor.getTrackFormat(trackIndex)
            ?: throw IllegalStateException("No format for track $trackIndex")
        codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!).apply {
            configure(format, surface, null, 0)
        }
    }

    fun start() = codec!!.start()

    fun stop() = codec?.stop()

    fun release() {
        codec?.release()
        codec = null
    }

    fun dequeueInputBuffer(timeoutUs: Long): Int = codec!!.dequeueInputBuffer(timeoutUs)

    fun getInputFrame(index: Int): Frame? =
        if (index >= 0) Frame(index, codec!!.getInputBuffer(index)) else null

    fun queueInputFrame(frame: Frame) {
        val info = frame.bufferInfo
        codec!!.queueInputBuffer(frame.index, info.offset, info.size, info.presentationTimeUs, info.flags)
    }

    /** The next decoded buffer's index, or one of MediaCodec's INFO_ codes; polls without waiting. */
    fun dequeueOutputBuffer(): Int {
        pendingInfo = MediaCodec.BufferInfo()
        return codec!!.dequeueOutputBuffer(pendingInfo, 0)
    }

    /** The frame of an index [dequeueOutputBuffer] just gave, with the info it came with. */
    fun getOutputFrame(index: Int): Frame? =
        if (index >= 0) Frame(index, codec!!.getOutputBuffer(index), pendingInfo) else null

    fun releaseOutputBuffer(index: Int, render: Boolean) = codec!!.releaseOutputBuffer(index, render)

    private var pendingInfo = MediaCodec.BufferInfo()
}
