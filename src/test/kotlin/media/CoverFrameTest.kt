package media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import app.guide.model.MediaType2
import app.guide.model2.MediaInfo
import app.seek.data.VideoFrameSelectFragment
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import support.AppRun.waitFor
import support.AppRun
import support.ServerRule
import java.io.File
import java.time.Duration

/**
 * J17's cover frame tool (VideoFrameSelectFragment on the app's PickCoverFrameViewModel), opened with the
 * arguments and in the child container that AdvancedModeFragment.openCoverPicker uses; a plain parent fragment holds it here
 * (AdvancedModeTest opens the tools through the advanced editor).
 */
@RunWith(RobolectricTestRunner::class)
class CoverFrameTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private fun video(seconds: Int): File = AppRun.testVideo("cover$seconds.mp4", seconds)

    private fun open(media: MediaInfo): VideoFrameSelectFragment {
        val cover = VideoFrameSelectFragment().apply {
            arguments = Bundle().apply {
                putString("data_2", "temp")
                putParcelable("data_3", media)
            }
        }
        AppRun.hostTool(cover)
        return cover
    }

    private fun clip() = MediaInfo(uri = Uri.fromFile(video(3)), originalType = MediaType2.Video, durationMs = 3000L, speed = 2f)

    @Test
    fun frameChosenOnTheSeekBarIsSavedAsTheCoverImage() {
        val cover = open(clip())
        // Seeking stops two frames (2 x 100 ms at 10 fps) before the end of the 3 s video.
        assertEquals(2800L to 0L, cover.viewModel.seekRange.value)
        cover.requireView().findViewById<View>(R.id.pickFrameButton).performClick()
        assertEquals(View.VISIBLE, cover.requireView().findViewById<View>(R.id.videoSeekView).visibility)
        // Half way along the bar: 700 ms of the 1400 ms the clip plays at speed 2, which is 1400 ms of the source.
        cover.requireView().findViewById<SeekBar>(R.id.seekBar).progress = Int.MAX_VALUE / 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        cover.requireView().findViewById<View>(R.id.apply).performClick()

        assertTrue(waitFor { cover.viewModel.saveRequest.value != null })
        val saved = cover.viewModel.saveRequest.value!!
        assertEquals(1400L, saved.framePositionMs)
        assertEquals(false, saved.isResource)
        val file = File(saved.uri.path!!)
        assertTrue(file.exists())
        assertEquals("temp", file.parentFile!!.name)
        assertEquals(true, cover.viewModel.loadingState.value)
    }

    @Test
    fun aPictureFromTheGalleryIsTheCoverAndACancelledPickChangesNothing() {
        val cover = open(clip())
        cover.onActivityResult(1, Activity.RESULT_CANCELED, null)
        assertNull(cover.viewModel.saveRequest.value)
        val picture = Uri.fromFile(File(RuntimeEnvironment.getApplication().filesDir, "own.jpg").apply { writeBytes(ByteArray(16)) })
        cover.onActivityResult(1, Activity.RESULT_OK, Intent().setData(picture))
        val saved = cover.viewModel.saveRequest.value!!
        assertEquals(picture, saved.uri)
        assertEquals(true, saved.isResource)
        assertEquals(-1L, saved.framePositionMs)
        // Close only clears loading; the editor reads that as the pick cancelled (the loading after a save is not).
        val cancelled = mutableListOf<Boolean>()
        cover.viewModel.cancelled.observeForever { cancelled += it }
        cover.requireView().findViewById<View>(R.id.close).performClick()
        assertEquals(listOf(false), cancelled)
    }
}
