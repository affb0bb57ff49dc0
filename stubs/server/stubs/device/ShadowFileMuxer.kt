// Stand-in for the device's MP4 muxer (a device is not rebuilt; Robolectric's muxer writes the raw
// sample bytes). A Robolectric shadow of MediaMuxer, set up by the shadows= line of
// robolectric.properties, that keeps each track's format and samples and on stop writes a real MP4
// with Debian's ffmpeg: a video track of the format's size, frame rate and the samples' time span,
// with blank frames (the codec stand-in draws none), and an AAC track of the PCM samples that
// reached the audio track, at its sample rate and channel count (see ShadowDeviceCodecs.kt).
package stubs.device

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(MediaMuxer::class)
class ShadowFileMuxer {
    @RealObject
    private lateinit var muxer: MediaMuxer

    private class Track(val format: Map<String, Any?>) {
        val timesUs = mutableListOf<Long>()
        val pcm = ByteArrayOutputStream()
        val isVideo get() = (format[MediaFormat.KEY_MIME] as String).startsWith("video/")
        fun int(key: String, default: Int) = (format[key] as? Number)?.toInt() ?: default
    }

    private class Output(var path: String? = null) {
        val tracks = mutableListOf<Track>()
    }

    @Implementation
    fun __constructor__(path: String, format: Int) {
        Shadow.invokeConstructor(MediaMuxer::class.java, muxer, ClassParameter.from(String::class.java, path), ClassParameter.from(Int::class.javaPrimitiveType, format))
        outputs[ReflectionHelpers.getField<Long>(muxer, "mNativeObject")]!!.path = path
    }

    companion object {
        private val handles = AtomicLong()
        private val outputs = ConcurrentHashMap<Long, Output>()

        @JvmStatic
        @Implementation
        fun nativeSetup(fd: FileDescriptor, format: Int): Long = handles.incrementAndGet().also { outputs[it] = Output() }

        @JvmStatic
        @Implementation
        fun nativeAddTrack(handle: Long, keys: Array<String>, values: Array<Any?>): Int {
            val tracks = outputs.getValue(handle).tracks
            tracks += Track(keys.zip(values).toMap())
            return tracks.size - 1
        }

        @JvmStatic
        @Implementation
        fun nativeWriteSampleData(handle: Long, trackIndex: Int, buffer: ByteBuffer, offset: Int, size: Int, timeUs: Long, flags: Int) {
            val track = outputs.getValue(handle).tracks[trackIndex]
            // Codec-config and zero-size samples are dropped here. Video samples keep only their
            // time; their bytes are never stored. The platform muxer writes every sample's bytes
            // to the file.
            if (size == 0 || flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) return
            track.timesUs += timeUs
            if (!track.isVideo) track.pcm.write(ByteArray(size).also { buffer.duplicate().apply { position(offset) }.get(it) })
        }

        @JvmStatic
        @Implementation
        fun nativeRelease(handle: Long) {
            outputs.remove(handle)
        }

        @JvmStatic
        @Implementation
        fun nativeStop(handle: Long) {
            val output = outputs.remove(handle) ?: return
            val target = File(output.path!!)
            val arguments = mutableListOf<String>()
            output.tracks.filter { it.isVideo && it.timesUs.isNotEmpty() }.take(1).forEach { video ->
                val frameRate = video.int(MediaFormat.KEY_FRAME_RATE, 30)
                // The video is rebuilt at a constant frame rate that spans the first to last
                // sample time plus one frame, so sample timestamps are not kept. For example,
                // times 0 and 1_000_000 at 30 fps give 1.0333 s.
                val seconds = (video.timesUs.maxOrNull()!! - video.timesUs.minOrNull()!!) / 1e6 + 1.0 / frameRate
                val size = "${video.int(MediaFormat.KEY_WIDTH, 0)}x${video.int(MediaFormat.KEY_HEIGHT, 0)}"
                arguments += listOf("-f", "lavfi", "-t", "$seconds", "-i", "color=c=black:s=$size:r=$frameRate")
            }
            val pcm = File.createTempFile("muxer", ".pcm")
            output.tracks.filter { !it.isVideo && it.pcm.size() > 0 }.take(1).forEach { audio ->
                pcm.writeBytes(audio.pcm.toByteArray())
                arguments += listOf("-f", "s16le", "-ar", "${audio.int(MediaFormat.KEY_SAMPLE_RATE, 48000)}", "-ac", "${audio.int(MediaFormat.KEY_CHANNEL_COUNT, 2)}", "-i", pcm.path)
            }
            try {
                if (arguments.isEmpty()) return
                val written = File(target.path + ".muxing.mp4")
                val maps = arguments.count { it == "-i" }.let { inputs -> (0 until inputs).flatMap { listOf("-map", "$it") } }
                val process = ProcessBuilder(listOf("ffmpeg", "-y", "-v", "error") + arguments + maps +
                    listOf("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-f", "mp4", written.path))
                    .redirectErrorStream(true).start()
                val log = process.inputStream.readBytes().toString(Charsets.UTF_8)
                check(process.waitFor() == 0) { "ffmpeg: $log" }
                check(written.renameTo(target)) { "Can't write $target" }
            } finally {
                pcm.delete()
            }
        }
    }
}
