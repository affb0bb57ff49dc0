package app.media.audio

import android.media.MediaCodec
import app.media.format.createVideoFormat
import app.preview.model.RenderableItem
import app.preview.renderer.PreviewRenderer
import app.util.isEndOfStream
import com.otaliastudios.opengl.core.EglCore
import com.otaliastudios.opengl.surface.EglWindowSurface
import java.util.concurrent.TimeUnit

/**
 * The still-image video pipeline of the export: the item's frames are drawn through the
 * PreviewRenderer onto the input surface of an H.264 encoder of the renderer's size, one frame
 * each time isDone is read, and the encoded frames go to the muxer's [trackIndex]. Frame times
 * spread the item's duration over its frames, divided by [speed].
 */
class ImagePipeline(
    eglCore: EglCore,
    private val item: RenderableItem,
    private val renderer: PreviewRenderer,
    val muxerMediaTarget: MediaMuxerWrapper,
    val trackIndex: Int,
    val sendEos: Boolean,
    val speed: Float
) {
    private val encoder = MediaEncoder().apply {
        configure(createVideoFormat(renderer.surfaceResolution.width, renderer.surfaceResolution.height))
    }
    val videoStage = VideoStage(encoder, EglWindowSurface(eglCore, encoder.mediaCodec!!.createInputSurface(), true))
    val audioStage = AudioStage()
    private var frame = 0L
    private var inputEnded = false
    private var outputEnded = false

    init {
        videoStage.surface.makeCurrent()
        renderer.initGl()
        encoder.start()
    }

    /** Draws and encodes the next frame; true once the encoder has given back every frame. */
    val isDone: Boolean
        get() {
            if (frame < item.frameCount) {
                renderer.drawMediaFrame(frame)
                val timeUs = TimeUnit.MILLISECONDS.toMicros(item.durationMs) * frame / item.frameCount
                videoStage.surface.setPresentationTime(TimeUnit.MICROSECONDS.toNanos((timeUs / speed).toLong()))
                videoStage.surface.swapBuffers()
                frame++
            } else if (!inputEnded) {
                encoder.mediaCodec!!.signalEndOfInputStream()
                inputEnded = true
            }
            drainEncoder()
            return outputEnded
        }

    private fun drainEncoder() {
        while (!outputEnded) {
            val index = encoder.dequeueOutputBuffer(0)
            when {
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> muxerMediaTarget.addTrackFormat(encoder.outputFormat, trackIndex)
                index < 0 -> return
                else -> {
                    val output = encoder.getOutputFrame(index)!!
                    val info = output.bufferInfo
                    if (info.isEndOfStream()) {
                        outputEnded = true
                        info.set(0, 0, 0L, info.flags)
                        if (sendEos) muxerMediaTarget.writeSample(trackIndex, output.buffer!!, info)
                    } else if (info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        muxerMediaTarget.writeSample(trackIndex, output.buffer!!, info)
                    }
                    encoder.releaseOutputBuffer(index)
                }
            }
        }
    }

    class VideoStage(private val encoder: MediaEncoder, val surface: EglWindowSurface) {
        fun release() {
            surface.release()
            encoder.stop()
        }

        fun close() = encoder.close()
    }

    class AudioStage {
        fun destroy() {}
    }
}
