package app.media.audio

import android.media.MediaCodec
import android.media.MediaFormat
import app.media.common.TrackType

/**
 * @param mediaSource provides the frames to be decoded
 * @param muxerMediaTarget gets the encoded frames back
 * @param trackIndex muxer track index the encoded frames are written to
 * @param sendEos also writes the end-of-stream sample to the muxer
 */
abstract class TrackTranscoder(val mediaSource: SampleSource, val muxerMediaTarget: MediaMuxerWrapper, val trackIndex: Int,
                               val sendEos: Boolean)
{
	/**
	 * State codes returned by the drain methods. formatChangedCode differs from doneCode, so a
	 * stage that reports a format change is still polled on the next call.
	 */
	val formatChangedCode = 0x1
	val runningCode = 0x2
	val doneCode = 0x3

	/**
	 * Subclasses must assign both before advancePipeline runs; reading an unassigned lateinit
	 * property throws.
	 */
	internal lateinit var decoder: MediaDecoder
	internal lateinit var encoder: MediaEncoder

	private var decoderInputState = runningCode
	private var decoderOutputState = runningCode
	private var encoderOutputState = runningCode

	abstract protected fun getTrackType(): TrackType

	abstract protected fun drainDecoderOutput(): Int

	abstract protected fun drainEncoderOutput(encoder: MediaEncoder, muxerTrackIndex: Int): Int

	/**
	 * Moves data one step through decoder and encoder.
	 *
	 * @return true once decoder input, decoder output and encoder output are all done
	 */
	fun advancePipeline(forceEos: Boolean = false): Boolean {

		// transfer available data
		if (decoderInputState != doneCode) {
			// Once the source is finished, or forceEos is set, an empty buffer flagged
			// end-of-stream is queued instead of data. If no input buffer frees up within 10 ms,
			// this is retried on the next call.
			if (mediaSource.isFinished() || forceEos) {
				val inputBufferIndex = decoder.dequeueInputBuffer(10000L)
				if (inputBufferIndex >= 0) {
					val inFrame = decoder.getInputFrame(inputBufferIndex)!!
					inFrame.bufferInfo.set(0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
					decoder.queueInputFrame(inFrame)
					decoderInputState = doneCode
				}
			}
			else {
				if (mediaSource.canSelectTrack(getTrackType())) {
					val inputBufferIndex = decoder.dequeueInputBuffer(10000L);
					if (inputBufferIndex >= 0) {
						val inFrame = decoder.getInputFrame(inputBufferIndex)!!
						val buffer = inFrame.buffer!!
						val size = mediaSource.readSampleData(buffer, 0)
						// A negative size means no sample is left, so it becomes the end-of-stream
						// buffer.
						if (size < 0) {
							inFrame.bufferInfo.set(0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
							decoder.queueInputFrame(inFrame)
							decoderInputState = doneCode
						}
						else {
							if (mediaSource.getPositionUs() >= 0) {
								inFrame.bufferInfo.set(
									0, size, mediaSource.getPositionUs(), mediaSource.getSampleFlags()
								)
								decoder.queueInputFrame(inFrame)
							}
							else {
								timber.log.Timber.d(
									"Negative timestamp for media sample: ${mediaSource.getPositionUs()} us, size: $size, track type ${getTrackType()}"
								)
								inFrame.bufferInfo.set(0, 0, 0L, 0)
								decoder.queueInputFrame(inFrame)
							}
							mediaSource.hasMoreSamples()
						}
					}
				}
			}
		}
		else {
			if (mediaSource.canSelectTrack(getTrackType())) {
				mediaSource.hasMoreSamples()
			}
		}

		// Each stage is drained at most once per call, and a stage that has returned doneCode is
		// never polled again.
		if (decoderOutputState != doneCode) {
			decoderOutputState = drainDecoderOutput()
		}

		if (encoderOutputState != doneCode) {
			encoderOutputState = drainEncoderOutput(encoder, trackIndex)
		}

		// True only when all three stages are done; callers keep calling until then.
		if (decoderInputState == doneCode && decoderOutputState == doneCode && encoderOutputState == doneCode) {
			return true
		}
		else {
			return false
		}
	}

	/**
	 * Creates and configures an encoder, for later use in [advancePipeline] calls.
	 *
	 * @param inputFormat format the encoder is configured with
	 */
	protected fun createEncoder(inputFormat: MediaFormat): MediaEncoder
	{
		timber.log.Timber.d("Configuring encoder for $inputFormat")
		val encoder = MediaEncoder()
		encoder.configure(inputFormat)
		return encoder
	}
}
