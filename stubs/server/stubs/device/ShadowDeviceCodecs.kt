// Stand-in for the device's media codecs (a device is not rebuilt; this is a plain stand-in that
// lets the export's own codec code run in Robolectric, which lists no codec and draws no pixels).
// Robolectric shadows, set up for the start and the tests by the shadows= line of
// robolectric.properties:
// - ShadowDeviceCodecList: the device's codec list holds an H.264 encoder (surface input, up to
//   4096x4096), which the export screen looks for.
// - ShadowDeviceCodec: Robolectric's own MediaCodec shadow (buffers passed through unchanged) with
//   room for whole samples, an encoder input surface and a decoder output surface: a frame swapped
//   on the input surface becomes one input buffer (a one-byte blank frame at the frame's
//   presentation time), end of input becomes the end-of-stream buffer, and a buffer released to
//   the output surface is a frame available to that surface's SurfaceTexture
//   (ShadowDeviceSurfaceTexture).
// - ShadowDeviceEgl, ShadowDeviceEglExt: Robolectric's EGL with window surfaces that remember the
//   codec surface they draw on, so that a swap reaches the codec at the presentation time set.
// Audio passes through the codecs as PCM: the extractor stand-in (ShadowFileExtractor) reads it
// out of the file and the muxer stand-in (ShadowFileMuxer) encodes it.
package stubs.device

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaCodecList
import android.media.MediaCrypto
import android.media.MediaFormat
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowEGL14
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowSurfaceTexture
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// Kotlin takes these static methods, which hide the Robolectric shadow's, for overrides.
@Suppress("ACCIDENTAL_OVERRIDE")
@Implements(MediaCodecList::class)
class ShadowDeviceCodecList : ShadowMediaCodecList() {
    companion object {
        private val codecs: List<MediaCodecInfo> by lazy { listOf(avcEncoder()) }

        private fun avcEncoder(): MediaCodecInfo {
            val format = MediaFormat().apply {
                setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC)
                setInteger(MediaFormat.KEY_WIDTH, 4096)
                setInteger(MediaFormat.KEY_HEIGHT, 4096)
            }
            val level = CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; this.level = CodecProfileLevel.AVCLevel52 }
            val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(true).setProfileLevels(arrayOf(level))
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface, CodecCapabilities.COLOR_FormatYUV420Flexible))
                .build()
            return MediaCodecInfoBuilder.newBuilder().setName("device.h264.encoder").setIsEncoder(true).setCapabilities(capabilities).build()
        }

        @JvmStatic
        @Implementation
        fun native_getCodecCount(): Int = codecs.size

        @JvmStatic
        @Implementation
        fun getNewCodecInfoAt(index: Int): MediaCodecInfo = codecs[index]
    }
}

@Implements(MediaCodec::class)
class ShadowDeviceCodec : ShadowMediaCodec() {
    /** Passes buffers through as Robolectric's codec does, and keeps the output surface it is configured with. */
    private class PassThrough : CodecConfig.Codec {
        var outputSurface: Surface? = null

        override fun process(input: ByteBuffer, output: ByteBuffer) {
            output.put(input)
        }

        override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
            outputSurface = surface
        }
    }

    private val passThrough = PassThrough()
    private var lastTimeUs = 0L

    @Implementation
    override fun __constructor__(name: String, nameIsType: Boolean, encoder: Boolean) {
        // A whole video sample (a frame of the source) needs more room than an audio buffer.
        val size = if (!encoder && name.startsWith("video/")) 1 shl 21 else 1 shl 16
        val config = CodecConfig(size, size, passThrough)
        if (encoder) addEncoder(name, config) else addDecoder(name, config)
        super.__constructor__(name, nameIsType, encoder)
    }

    @Implementation
    fun createInputSurface(): Surface = Surface(SurfaceTexture(false)).also { inputSurfaces[it] = this }

    @Implementation
    fun signalEndOfInputStream() = queueFrame(lastTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)

    @Implementation
    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        super.releaseOutputBuffer(index, render)
        if (render) passThrough.outputSurface?.let { ShadowDeviceSurfaceTexture.frameQueued(it) }
    }

    /** A frame drawn on the input surface: one blank byte, or nothing for the end of the stream. */
    private fun queueFrame(timeUs: Long, flags: Int) {
        val index = native_dequeueInputBuffer(TIMEOUT_US)
        check(index >= 0) { "the encoder has no free input buffer" }
        val size = if (flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) 0 else 1
        getBuffer(true, index)!!.put(ByteArray(size))
        lastTimeUs = timeUs
        native_queueInputBuffer(index, 0, size, timeUs, flags)
    }

    companion object {
        private const val TIMEOUT_US = 1_000_000L
        private val inputSurfaces = Collections.synchronizedMap(WeakHashMap<Surface, ShadowDeviceCodec>())

        /** A frame swapped on [surface] at [timeNs] reaches the encoder whose input surface it is. */
        fun frameSwapped(surface: Any, timeNs: Long) {
            inputSurfaces[surface]?.queueFrame(timeNs / 1000, 0)
        }
    }
}

// Robolectric's SurfaceTexture, which keeps no frames, known by name to the surfaces made from it.
@Implements(SurfaceTexture::class)
class ShadowDeviceSurfaceTexture : ShadowSurfaceTexture() {
    @RealObject
    private lateinit var texture: SurfaceTexture

    @Implementation
    fun nativeInit(isDetached: Boolean, textureName: Int, singleBufferMode: Boolean, self: WeakReference<SurfaceTexture>) {
        textures[texture.toString()] = self
    }

    @Implementation
    fun nativeRelease() {
        textures.remove(texture.toString())
    }

    companion object {
        private val textures = ConcurrentHashMap<String, WeakReference<SurfaceTexture>>()

        /** A frame queued on [surface], which keeps the name of the texture it was made from, becomes available there. */
        fun frameQueued(surface: Surface) {
            textures[ReflectionHelpers.getField<String>(surface, "mName")]?.let {
                ReflectionHelpers.callStaticMethod<Any>(SurfaceTexture::class.java, "postEventFromNative", ClassParameter.from(WeakReference::class.java, it))
            }
        }
    }
}

// Robolectric's EGL14 shadow hands every window surface the same handle; this one gives each its own.
// Kotlin takes these static methods, which hide the Robolectric shadow's, for overrides.
@Suppress("ACCIDENTAL_OVERRIDE")
@Implements(EGL14::class)
class ShadowDeviceEgl : ShadowEGL14() {
    companion object {
        private val handles = AtomicLong(1000)
        private val windows = ConcurrentHashMap<Long, Any>()
        internal val presentationTimesNs = ConcurrentHashMap<Long, Long>()

        @JvmStatic
        @Implementation
        fun eglCreateWindowSurface(display: EGLDisplay, config: EGLConfig, window: Any, attributes: IntArray?, offset: Int): EGLSurface {
            val handle = handles.incrementAndGet()
            windows[handle] = window
            return ReflectionHelpers.callConstructor(EGLSurface::class.java, ClassParameter.from(Long::class.javaPrimitiveType, handle))
        }

        @JvmStatic
        @Implementation
        fun eglSwapBuffers(display: EGLDisplay, surface: EGLSurface): Boolean {
            windows[surface.nativeHandle]?.let { ShadowDeviceCodec.frameSwapped(it, presentationTimesNs[surface.nativeHandle] ?: 0L) }
            return true
        }

        @JvmStatic
        @Implementation
        fun eglDestroySurface(display: EGLDisplay, surface: EGLSurface): Boolean {
            windows.remove(surface.nativeHandle)
            presentationTimesNs.remove(surface.nativeHandle)
            return true
        }
    }
}

@Implements(EGLExt::class)
class ShadowDeviceEglExt {
    companion object {
        @JvmStatic
        @Implementation
        fun eglPresentationTimeANDROID(display: EGLDisplay, surface: EGLSurface, timeNs: Long): Boolean {
            ShadowDeviceEgl.presentationTimesNs[surface.nativeHandle] = timeNs
            return true
        }
    }
}
