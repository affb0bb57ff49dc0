/*
 * Re-encodes audio from a SampleSource into AAC for a muxer track. Construction selects the
 * source's audio track, configures a MediaDecoder for it and starts both codecs. A caller
 * alternates the two drain methods: drainDecoderOutput pulls decoded frames into a FIFO queue and
 * moves one into the encoder's input, and drainEncoderOutput hands one encoded sample or the
 * encoder's output format to the muxer. Each returns runningCode, doneCode or formatChangedCode so
 * the caller can tell when a stage has reached end of stream. release stops and then frees both
 * codecs.
 */
package app.media.audio

import android.media.MediaCodec
import app.guide.preview2.Frame
import app.media.common.TrackType
import app.media.format.AudioFormats
import app.util.isEosBuffer
import java.io.IOException
import java.util.Deque
import java.util.LinkedList

class AudioEncoder(
    mediaSource: SampleSource,
    muxerMediaTarget: MediaMuxerWrapper,
    trackIndex: Int,
    sendEOS: Boolean
) : TrackTranscoder(mediaSource, muxerMediaTarget, trackIndex, sendEOS) {

    /**
     * Decoded frames waiting for a free encoder input buffer; each one keeps its decoder output
     * index so that buffer is released only when the frame leaves the queue.
     */
    private val pendingFrames: Deque<AudioBuffer> = LinkedList()
    init {
        this.encoder = createEncoder(AudioFormats.aacFormat)


        mediaSource.getAudioTrackInfo()?.let { encoderInfo ->
            val sourceTrackIndex = encoderInfo.first

            mediaSource.selectTrack(sourceTrackIndex)
            timber.log.Timber.d("Configuring audio decoder for ${encoderInfo.second}")
            decoder = MediaDecoder(mediaSource).apply {
                configure(encoderInfo.second, sourceTrackIndex, null)
            }

        }


        this.decoder.start()
        this.encoder.start()

    }

    override fun getTrackType(): TrackType = TrackType.Audio


    override fun drainDecoderOutput(): Int {
        var drainReason: Int = runningCode
        // Negative results are MediaCodec info codes rather than buffer indices.
        val decoderIndex = decoder.dequeueOutputBuffer()
        if (decoderIndex >= 0) {

            val frame = decoder.getOutputFrame(decoderIndex)!!
            val bufferInfo = frame.bufferInfo

            // AudioBuffer copies the bytes, so the queued frame does not read from the decoder's
            // buffer.
            pendingFrames.addLast(
                AudioBuffer(
                    frame.index,
                    bufferInfo.presentationTimeUs,
                    frame.buffer,
                    bufferInfo.size,
                    bufferInfo.flags
                )
            )

        } else if (decoderIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            timber.log.Timber.d("New format ${decoder.getOutputFormat()}")
        } else if (decoderIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            timber.log.Timber.d("dequeueOutputBuffer timed out!")
        }

        // At most one pending frame reaches the encoder per call, and the zero timeout keeps this
        // from blocking.
        if (pendingFrames.isNotEmpty()) {
            val encoderIndex = this.encoder.codec!!.dequeueInputBuffer(0)

            if (encoderIndex >= 0) {
                // Wrap the encoder's input buffer for this index
                val encoderFrame = (if (encoderIndex >= 0) {
                    Frame(encoderIndex, this.encoder.codec!!.getInputBuffer(encoderIndex))
                } else {
                    null
                }) ?: throw IOException("Failed to get audio frame for index $encoderIndex")
                val frame = pendingFrames.removeFirst()

                timber.log.Timber.d(
                    "Adding frame to encode: frame size: ${encoderFrame.buffer?.capacity()}, data size: ${frame.data?.capacity()}"
                )
                // Copies the frame's remaining bytes; ByteBuffer.put throws if the encoder's input
                // buffer has less room than the frame holds.
                encoderFrame.buffer!!.put(frame.data!!)
                // Offset 0 and the decoded size, timestamp and flags describe the copied data to
                // the encoder.
                encoderFrame.bufferInfo.apply {
                    set(0, frame.size, frame.presentationTimeUs, frame.flags)
                }
                // The end-of-stream flag is still passed to the encoder below, so it can flush and
                // emit its own end-of-stream output.
                if (frame.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    drainReason = doneCode
                }
                this.encoder.codec!!.queueInputBuffer(
                    encoderFrame.index,
                    encoderFrame.bufferInfo.offset,
                    encoderFrame.bufferInfo.size,
                    encoderFrame.bufferInfo.presentationTimeUs,
                    encoderFrame.bufferInfo.flags
                )
                // Hands the decoder's output buffer back without rendering.
                decoder.releaseOutputBuffer(frame.index, false)
            } else if (encoderIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                timber.log.Timber.e("Unhandled value $encoderIndex when receiving encoder input frame")
            }
        }

        return drainReason
    }

    /**
     * Handles at most one encoder output event per call, with a zero timeout, and reports doneCode
     * once the end-of-stream buffer is seen.
     */
    @Throws(Exception::class)
    override fun drainEncoderOutput(encoder: MediaEncoder, muxerTrackIndex: Int): Int {
        var drainReason = runningCode

        val outputIndex = encoder.dequeueOutputBuffer(0)
        if (outputIndex >= 0) {
            val encodedFrame = encoder.getOutputFrame(outputIndex) ?: throw Exception("No frame available")
            val bufferInfo = encodedFrame.bufferInfo

            val encodedBuffer = encodedFrame.buffer
            val isEOS = bufferInfo.isEosBuffer
            val log = "Audio sample queued to muxer, timestamp: ${bufferInfo.presentationTimeUs}, size: ${bufferInfo.size}, eos: $isEOS"

            timber.log.Timber.d(log)
            // The end-of-stream buffer is rewritten as a zero-byte sample at time 0 with its flags
            // kept; it reaches the muxer only when sendEos is set, but doneCode is returned either
            // way.
            if (isEOS) {
                bufferInfo.set(
                    0,
                    0,
                    0,
                    bufferInfo.flags
                )
                if (sendEos) muxerMediaTarget.writeSample(
                    muxerTrackIndex,
                    encodedBuffer!!,
                    bufferInfo
                )
                drainReason = doneCode
            } else if (bufferInfo.size > 0 && bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                muxerMediaTarget.writeSample(
                    muxerTrackIndex,
                    encodedBuffer!!,
                    bufferInfo
                )
            }

            // Released only after writeSample, since the sample is read from the codec's own
            // buffer.
            this.encoder.releaseOutputBuffer(outputIndex)
        } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // The format must be registered with the muxer under muxerTrackIndex before encoded
            // samples are written to that track.
            val outputFormat = encoder.getOutputFormat()
            muxerMediaTarget.addTrackFormat(outputFormat, muxerTrackIndex)
            drainReason = formatChangedCode

            timber.log.Timber.d("Encoder output format received $outputFormat")
        } else if (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
            timber.log.Timber.e("Unhandled value $outputIndex when receiving encoded output frame")
        }

        return drainReason
    }

    /**
     * Both codecs are stopped before either is released.
     */
    fun release() {
        decoder.stop()
        encoder.stop()
        decoder.release()
        encoder.release()
    }

}
