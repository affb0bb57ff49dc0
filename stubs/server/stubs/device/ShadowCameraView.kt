// Stand-in for the camera device (a device is not rebuilt; this is a plain stand-in that lets the
// app's camera code run in Robolectric, which has no camera). A Robolectric shadow of cameraview's
// CameraView (the served library; robolectric.properties enables it for the start and the tests):
// opening and closing need no device, a picture is a real small JPEG and a video a real one-second
// MP4 (both made by Debian's ffmpeg), handed to the view's listeners on the main thread as the
// library hands a capture: onPictureShutter and onPictureTaken; onVideoRecordingStart, then on
// stopVideo (or when the max duration passes) onVideoRecordingEnd and onVideoTaken.
package stubs.device

import android.os.Handler
import android.os.Looper
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.controls.VideoCodec
import com.otaliastudios.cameraview.size.Size
import java.io.File
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup

@Implements(CameraView::class)
class ShadowCameraView : ShadowViewGroup() {
    @RealObject
    private lateinit var cameraView: CameraView
    private var opened = false
    private var recording: File? = null
    private val main = Handler(Looper.getMainLooper())

    @Implementation
    fun open() {
        opened = true
    }

    @Implementation
    fun close() {
        opened = false
    }

    @Implementation
    fun destroy() {
        opened = false
    }

    @Implementation
    fun isOpened(): Boolean = opened

    @Implementation
    fun isTakingVideo(): Boolean = recording != null

    @Implementation
    fun takePicture() {
        val jpeg = File.createTempFile("picture", ".jpg")
        try {
            ffmpeg("-f", "lavfi", "-i", "color=c=0x3366cc:s=${WIDTH}x$HEIGHT", "-frames:v", "1", jpeg.path)
            val stub = newInstance(PictureResult.Stub::class.java)
            stub.data = jpeg.readBytes()
            stub.size = Size(WIDTH, HEIGHT)
            stub.facing = cameraView.facing
            stub.format = PictureFormat.JPEG
            val result = newInstance(PictureResult::class.java, stub)
            dispatch { it.onPictureShutter(); it.onPictureTaken(result) }
        } finally {
            jpeg.delete()
        }
    }

    @Implementation
    fun takeVideo(file: File) = takeVideo(file, cameraView.videoMaxDuration)

    @Implementation
    fun takeVideo(file: File, durationMillis: Int) {
        recording = file
        dispatch { it.onVideoRecordingStart() }
        if (durationMillis > 0) main.postDelayed({ if (recording == file) stopVideo() }, durationMillis.toLong())
    }

    @Implementation
    fun stopVideo() {
        val file = recording ?: return
        recording = null
        ffmpeg("-f", "lavfi", "-i", "testsrc=s=${WIDTH}x$HEIGHT:r=30", "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", file.path)
        val stub = newInstance(VideoResult.Stub::class.java)
        stub.file = file
        stub.size = Size(WIDTH, HEIGHT)
        stub.facing = cameraView.facing
        stub.videoCodec = VideoCodec.H_264
        stub.audio = Audio.OFF
        stub.videoFrameRate = 30
        stub.endReason = VideoResult.REASON_USER
        val result = newInstance(VideoResult::class.java, stub)
        dispatch { it.onVideoRecordingEnd(); it.onVideoTaken(result) }
    }

    /** The view's own listener list, called on the main thread. */
    @Suppress("UNCHECKED_CAST")
    private fun dispatch(call: (CameraListener) -> Unit) {
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(cameraView) as List<CameraListener>
        main.post { listeners.toList().forEach(call) }
    }

    /** The results' constructors are the library's own (package-private). */
    private fun <T> newInstance(type: Class<T>, vararg args: Any): T =
        type.declaredConstructors.first { it.parameterCount == args.size }.apply { isAccessible = true }.newInstance(*args) as T

    private fun ffmpeg(vararg arguments: String) {
        val process = ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + arguments).redirectErrorStream(true).start()
        val log = process.inputStream.readBytes().toString(Charsets.UTF_8)
        if (process.waitFor() != 0) throw IOException("ffmpeg: $log")
    }

    private companion object {
        const val WIDTH = 640
        const val HEIGHT = 480
    }
}
