package media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import app.guide.create2.GuideCreateViewModel
import app.guide.model.GuideSection
import app.guide.model.MediaType
import app.guide.model2.Step
import app.seek.data.VideoFrameSelectFragment
import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R
import androidx.core.net.toUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import support.AppRun
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule
import support.colourOf
import java.io.File
import java.time.Duration

/**
 * The cover frame tool (VideoFrameSelectFragment on the app's PickCoverFrameViewModel), opened by the cover image
 * button of the card edit of a stored draft's cover (a 3 s video of three colours at speed 2): ClickDispatcher case 1 -> openCoverPicker.
 */
@RunWith(RobolectricTestRunner::class)
class CoverFrameTest {
    @get:Rule
    val run = EditorRule()

    private lateinit var editor: GuideCreateViewModel

    /** Red, green, then blue for a second each, every frame a sync frame. */
    private fun colourVideo() = File(RuntimeEnvironment.getApplication().filesDir, "cover3.mp4").also { file ->
        val colours = listOf("red", "lime", "blue").joinToString("") { "color=c=$it:s=320x240:r=10:d=1[$it];" } + "[red][lime][blue]concat=n=3"
        assertEquals(0, ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", colours, "-g", "1", "-pix_fmt", "yuv420p", file.path).start().waitFor())
    }

    private fun open(): VideoFrameSelectFragment {
        val video = LocalMediaEntity(type = MediaType.Video, videoSpeed = 2f, pageType = GuideSection.Cover).apply { localOriginalFileUri = Uri.fromFile(colourVideo()).toString() }
        val activity = AppRun.openDraft(run.editors, coverVideo = video)
        editor = activity.viewModel
        val advanced = AppRun.openAdvanced(activity, Step.StepType.COVER)
        return advanced.tap(advanced.vb.selectCoverImageButton)
    }

    private fun storedStill() = editor.guide!!.selreDex.cover?.stillMedia?.localOriginalFileUri

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun frameChosenOnTheSeekBarIsSavedAsTheCoverImage() {
        val cover = open()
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
        assertEquals("temp", file.parentFile!!.name)
        // The editor stores a copy of the frame in the draft's folder as the cover's picture, and the frame goes.
        assertTrue(waitFor { storedStill() != null })
        val still = File(Uri.parse(storedStill()).path!!)
        assertEquals(editor.storageDirName, still.parentFile!!.name)
        // The video's frame at 1400 ms: green.
        assertEquals("green", colourOf(still.readBytes()))
        assertFalse(file.exists())
    }

    @Test
    fun aCancelledPickChangesNothingAndCloseEndsThePick() {
        val cover = open()
        cover.onActivityResult(1, Activity.RESULT_CANCELED, null)
        assertNull(cover.viewModel.saveRequest.value)
        // Close only clears loading; the editor reads that as the pick cancelled (the loading after a save is not).
        val cancelled = mutableListOf<Boolean>()
        cover.viewModel.cancelled.observeForever { cancelled += it }
        val advanced = cover.requireParentFragment()
        cover.requireView().findViewById<View>(R.id.close).performClick()
        assertEquals(listOf(false), cancelled)
        advanced.childFragmentManager.executePendingTransactions()
        assertFalse(advanced.childFragmentManager.fragments.contains(cover))
        assertNull(storedStill())
    }

    @Test
    fun aPictureFromTheGalleryIsTheCover() {
        val cover = open()
        val picture = Uri.fromFile(File(RuntimeEnvironment.getApplication().filesDir, "own.jpg").apply { writeBytes(ByteArray(16) { 7 }) })
        cover.onActivityResult(1, Activity.RESULT_OK, Intent().setData(picture))
        val saved = cover.viewModel.saveRequest.value!!
        assertEquals(picture, saved.uri)
        assertEquals(true, saved.isResource)
        assertEquals(-1L, saved.framePositionMs)
        // The cover's picture is a copy in the draft's folder (the gallery's permission on its own file doesn't last); the picture stays.
        assertTrue(waitFor { storedStill() != null })
        val still = File(Uri.parse(storedStill()).path!!)
        assertEquals(editor.storageDirName, still.parentFile!!.name)
        assertTrue(still.readBytes().contentEquals(ByteArray(16) { 7 }) && File(picture.path!!).exists())
        // Another picture replaces it, and its copy goes.
        cover.onActivityResult(1, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(RuntimeEnvironment.getApplication().filesDir, "other.jpg").apply { writeBytes(ByteArray(16)) })))
        assertTrue(waitFor { storedStill() != still.toUri().toString() })
        assertFalse(still.exists())
    }
}
