package processing

import android.net.Uri
import app.media.processing.MediaProcessor
import app.video.ffmpeg.VideoMetadataReader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppRun
import java.io.File

/**
 * Media processing through the MediaProcessor that the app's Koin builds, on small files the
 * test makes (videos by the machine's ffmpeg); the video processors hand the
 * work on to Debian's ffmpeg through the mobile-ffmpeg and Mp4Composer stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class MediaProcessingTest {

    @After
    fun tearDown() = AppRun.reset()

    private val dir: File by lazy { File(RuntimeEnvironment.getApplication().cacheDir, "made").apply { mkdirs() } }

    /** A test video: [seconds] of a test pattern with a 44.1 kHz tone, made by the machine's ffmpeg. */
    private fun video(name: String, width: Int, height: Int, seconds: Int): File {
        val file = File(dir, name)
        val process = ProcessBuilder(
            "ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=${width}x$height:rate=10",
            "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100", "-t", "$seconds",
            "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.path
        ).redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return file
    }

    /** The media processor as the app's Koin builds it. */
    private fun processor(): MediaProcessor = GlobalContext.get().get()

    private fun durationMs(uri: Uri) = GlobalContext.get().get<VideoMetadataReader>().getDurationMs(uri)

    @Test
    fun splitVideoMakesOneFilePerRange() = runBlocking {
        val source = video("long.mp4", 320, 240, 3)
        val progress = mutableListOf<Int>()
        val parts = processor().splitVideo(Uri.fromFile(source), listOf(0L..1000L, 1000L..2500L), "split") { progress += it }
        assertEquals(2, parts.size)
        assertEquals(listOf(1, 2), progress)
        assertTrue(parts.all { File(it.path!!).length() > 0 })
        assertEquals(1000.0, durationMs(parts[0]).toDouble(), 150.0)
        assertEquals(1500.0, durationMs(parts[1]).toDouble(), 150.0)
        assertTrue(source.exists())
    }

    @Test
    fun downscaleFitsALargeVideoInto1080pAndDeletesTheInputButKeepsAFailedOne() = runBlocking {
        val large = video("wide.mp4", 2400, 400, 1)
        val processor = processor()
        val scaled = processor.downscaleVideo(Uri.fromFile(large), "scaled", null)
        val size = GlobalContext.get().get<VideoMetadataReader>().getDisplaySize(scaled)!!
        assertEquals(1920 to 320, size.first to size.second)
        assertFalse(large.exists())
        // A file that is no video gives no output: the input comes back and stays.
        val text = File(dir, "note.mp4").apply { writeText("not a video") }
        assertEquals(Uri.fromFile(text), processor.downscaleVideo(Uri.fromFile(text), "scaled", null))
        assertTrue(text.exists())
    }
}
