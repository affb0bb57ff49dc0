/*
 * Transcodes one video track by rendering decoded frames through PreviewRenderer into the input
 * surface of an AVC encoder, then writing the encoded samples to the muxer. The init block builds
 * the encoder format from the renderer's surface size, makes the encoder's EGL surface current,
 * points the decoder at the renderer's input surface and starts both codecs. Each advancePipeline
 * step in the base class then calls drainDecoderOutput and drainEncoderOutput. The decoder's end
 * of stream ends the encoder's input, and the encoder's end of stream finishes the track.
 */
package app.media.audio

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import app.util.isEndOfStream
import com.otaliastudios.opengl.core.EglCore
import com.otaliastudios.opengl.surface.EglWindowSurface
import app.guide.formats.PinFormat
import app.media.common.TrackType
import app.preview.renderer.PreviewRenderer
import app.video.ffmpeg.FrameSampler
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * @param speed 1.0f for normal speed, 2.0f for 2x speed
 */
class VideoTrackTranscoder(eglCore: EglCore, previewFormat: PinFormat, mediaSource: SampleSource,
                           muxerMediaTarget: MediaMuxerWrapper, trackIndex: Int,
                           private val decoderSurface: PreviewRenderer,
                           sendEos: Boolean,
                           private val speed: Float
) : TrackTranscoder(mediaSource=mediaSource, muxerMediaTarget=muxerMediaTarget, trackIndex=trackIndex,
    sendEos=sendEos
)
{
	internal val windowSurface: EglWindowSurface
	/**
	 * With speed 2.0 the sampler gets inputFrames 60 and outputFrames 30, and its shouldEmit
	 * result decides in drainDecoderOutput whether a decoded frame is rendered.
	 */
	private val frameRateLimiter = FrameSampler(inputFrames=(30 * speed).toInt(), outputFrames=30)

	override fun getTrackType(): TrackType {
		return TrackType.Video
	}

	init {
		val width = decoderSurface.surfaceResolution.width
		val height = decoderSurface.surfaceResolution.height

		val encoderOutputVideoFormat = MediaFormat.createVideoFormat(
			MediaFormat.MIMETYPE_VIDEO_AVC, width, height
		)
		// The bitrate is nine bits per pixel per second, so 1280 x 720 gives 921,600 x 9 =
		// 8,294,400 bits/s.
		encoderOutputVideoFormat.setInteger(
			MediaFormat.KEY_BIT_RATE, (9.0 * width * height).toInt()
		)
		encoderOutputVideoFormat.setInteger(
			MediaFormat.KEY_FRAME_RATE, 30
		)
		encoderOutputVideoFormat.setInteger(
		MediaFormat.KEY_I_FRAME_INTERVAL, 2
	   )
		// The surface colour format makes the encoder take its frames from an input surface
		// instead of from byte buffers.
		encoderOutputVideoFormat.setInteger(
			MediaFormat.KEY_COLOR_FORMAT,
			MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
		)
		timber.log.Timber.d("Creating video output format: $width x $height")

		encoder = createEncoder(encoderOutputVideoFormat)
		// The input surface is created after configure in createEncoder and before start below,
		// which is the order MediaCodec requires.
		val encoderSurface = encoder.mediaCodec!!.createInputSurface()
		windowSurface = EglWindowSurface(eglCore, encoderSurface, false)
		// Making the EGL window surface current sends the GL drawing done in drainDecoderOutput
		// into the encoder's input.
		windowSurface.makeCurrent()

		decoderSurface.initGl()
		val decoderInputSurface = decoderSurface.inputSurface

		// The decoder is assigned only when the source reports a video track. The first element is
		// the track index and the second is its format. The decoder writes into the renderer's
		// input surface.
		mediaSource.getVideoTrackInfo()?.let { trackInfo ->
			mediaSource.selectTrack(trackInfo.first)
			decoder = MediaDecoder(mediaExtractor=mediaSource).also {
				it.configure(videoFormat=trackInfo.second, trackInfo.first, decoderInputSurface)
			}
		}
		if (encoder == null) {
			timber.log.Timber.e("Init failed")
		}
		decoder.start()
		encoder.start()
	}

	override fun drainDecoderOutput(): Int
	{
		var decoderOutputState = runningCode
		val decoderOutputBufferIndex = decoder.dequeueOutputBuffer()
		if (decoderOutputBufferIndex >= 0) {
			val outputFrame = decoder.getOutputFrame(decoderOutputBufferIndex)!!
			// The encoder reads from a surface, so end of stream is passed to it with
			// signalEndOfInputStream. Setting the size to 0 keeps this buffer from being rendered.
			if (outputFrame.bufferInfo.isEndOfStream()) {
				decoderOutputState = doneCode
				encoder.mediaCodec!!.signalEndOfInputStream()
				outputFrame.bufferInfo.size = 0
			}

			// 2x speed: 1x->0.5x, 4x->0.25x, 8x->0.125x, cut out playback time by setting this pts
			outputFrame.bufferInfo.presentationTimeUs = (outputFrame.bufferInfo.presentationTimeUs / speed).toLong()

			// Only non-empty frames that the sampler lets through are drawn. The other frames are
			// still released, so the decoder gets its buffer back.
			val doRender = frameRateLimiter.shouldEmit() && outputFrame.bufferInfo.size > 0
			decoder.releaseOutputBuffer(decoderOutputBufferIndex, doRender)
			if (doRender) {
				decoderSurface.awaitFrameAndUpdate()
				decoderSurface.drawTransitionFrame(outputFrame.bufferInfo.presentationTimeUs)

				// The scaled time goes to the encoder in nanoseconds, so 1,500,000 us becomes
				// 1,500,000,000 ns.
				windowSurface.setPresentationTime(
					TimeUnit.MICROSECONDS.toNanos(outputFrame.bufferInfo.presentationTimeUs)
				)
				windowSurface.swapBuffers()
			}
		}
		else if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			timber.log.Timber.d("OutputBuffers changed - ignoring")
		}
		else if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			val newFormat = decoder.outputFormat
			timber.log.Timber.d("New format $newFormat")
		}
		else if (decoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
			timber.log.Timber.d("dequeueOutputBuffer timed out!")
		}
		// The state stays runningCode unless the end-of-stream buffer was seen.
		return decoderOutputState
	}

	override fun drainEncoderOutput(encoder: MediaEncoder, muxerTrackIndex: Int): Int {
		var encoderOutputState = runningCode
		// A zero timeout polls without blocking.
		val encoderOutputBufferIndex = encoder.dequeueOutputBuffer(timeOutUs=0)
		if (encoderOutputBufferIndex >= 0)
		{
			val outputFrame = encoder.getOutputFrame(encoderOutputBufferIndex) ?: throw Exception("No frame available")
			val encoderOutputBuffer: ByteBuffer? = outputFrame.buffer
			val outputBufferInfo = outputFrame.bufferInfo

			// Codec config buffers are skipped because the muxer receives that data through the
			// format added on INFO_OUTPUT_FORMAT_CHANGED.
			if (outputBufferInfo.size > 0 && (outputBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
				timber.log.Timber.d("Writing video sample to muxer, timestamp ${outputBufferInfo.presentationTimeUs}")
				muxerMediaTarget.writeSample(muxerTrackIndex, encoderOutputBuffer!!, outputBufferInfo)
			}
			if (outputBufferInfo.isEndOfStream()) {
				// The EOS sample is reset to size, offset and timestamp 0 with its flags kept. The
				// track counts as done whether or not sendEos writes it.
				outputBufferInfo.set(0, 0, 0L, outputBufferInfo.flags)
				timber.log.Timber.d("Writing video eos sample to muxer, timestamp ${outputBufferInfo.presentationTimeUs}")
				encoderOutputState = doneCode
				if (sendEos) {
					timber.log.Timber.d("Passing eos, buffer info - size: ${outputBufferInfo.size}, offset: ${outputBufferInfo.offset}, presentationTime: ${outputBufferInfo.presentationTimeUs}")
					muxerMediaTarget.writeSample(muxerTrackIndex, encoderOutputBuffer!!, outputBufferInfo)
				}
			}
			this.encoder.releaseOutputBuffer(encoderOutputBufferIndex)
		}
		else if (encoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
			// Keep polling until EOS
		}
		else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			val newFormat = encoder.outputFormat
			muxerMediaTarget.addTrackFormat(newFormat, muxerTrackIndex)
			// formatChangedCode is not doneCode, so advancePipeline keeps draining the encoder on
			// later calls.
			encoderOutputState = formatChangedCode
			timber.log.Timber.d("Encoder output format received $newFormat")
		}
		else {
			timber.log.Timber.e("Unhandled value $encoderOutputBufferIndex when receiving encoded output frame")
		}
		return encoderOutputState
	}
}
