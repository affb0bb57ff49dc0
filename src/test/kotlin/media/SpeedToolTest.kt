package media

import android.net.Uri
import android.view.View
import app.editor.advanced.AdvancedModeFragment
import app.guide.model.GuideSection
import app.guide.model.MediaType
import app.guide.model2.Effect
import app.guide.speed.SliderValueFragment
import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R
import com.valrivel.widget.AdjustableSliderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppRun
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule
import java.io.File

/**
 * The speed tool (SliderValueFragment on the app's SliderValueViewModel) on the one clip of a stored draft's card,
 * opened by the speed button of the card's edit (AdvancedModeFragment, MediaPlayClickListener -> openSpeedEditor); a speed set
 * after the editor's preview reaches the media processed for the next one.
 */
@RunWith(RobolectricTestRunner::class)
class SpeedToolTest {
    @get:Rule
    val run = EditorRule()

    /** A stored draft whose one card holds a 2 s video (or a picture) at [speed]; its card edit and the speed tool opened there. */
    private fun open(speed: Float, mediaType: MediaType = MediaType.Video): Pair<AdvancedModeFragment, SliderValueFragment> {
        val media = LocalMediaEntity(type = mediaType, videoSpeed = speed).apply { localOriginalFileUri = Uri.fromFile(AppRun.testVideo("speed.mp4", 2)).toString() }
        val advanced = AppRun.openAdvanced(AppRun.openDraft(run.editors, listOf(media)))
        return advanced to speedTool(advanced)
    }

    private fun speedTool(advanced: AdvancedModeFragment): SliderValueFragment {
        val tool = advanced.tap<SliderValueFragment>(advanced.vb.speedButton)
        assertTrue(waitFor { tool.viewModel.media.value?.id == advanced.media().id })
        return tool
    }

    /** The card's clip in the editor's draft. */
    private fun AdvancedModeFragment.media() = viewModel.guide!!.cards!!.single().card.localMedia.single()

    @Test
    fun theSliderStartsAtTheStoredSpeedAndApplyStoresTheChosenOne() {
        val (editor, speed) = open(1.5f)
        val id = editor.media().id
        val slider = speed.requireView().findViewById<AdjustableSliderView>(R.id.slider)
        // The slider starts at the stored speed.
        assertTrue(waitFor { slider.findViewById<android.widget.TextView>(R.id.pointerText).text.toString() == "1.5x" })
        // Moving the slider previews the value; only apply commits it.
        slider.setCurrentValue(2f)
        waitFor(300) { false }
        assertEquals(Effect.Speed(id, MediaType.Video, 2f, false), speed.viewModel.updates.value)
        speed.requireView().findViewById<View>(R.id.apply).performClick()
        assertTrue(waitFor { speed.viewModel.updates.value == Effect.Speed(id, MediaType.Video, 2f, true) })
        assertTrue(waitFor { editor.media().videoSpeed == 2f })
        assertFalse(editor.childFragmentManager.fragments.contains(speed))
    }

    @Test
    fun aPictureGetsTheTimeSliderInSeconds() {
        val (_, speed) = open(4f, MediaType.Image)
        val slider = speed.requireView().findViewById<AdjustableSliderView>(R.id.slider)
        assertTrue(waitFor { slider.findViewById<android.widget.TextView>(R.id.pointerText).text.toString() == "4s" })
        assertEquals(slider.shortTickValues.toList(), slider.activeTickValues.toList())
    }

    @Test
    fun aPicturesTimeSetAfterAPreviewMakesItAVideoOfThatTime() {
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "step.png")
        assertEquals(0, ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=320x240", "-frames:v", "1", picture.path).start().waitFor())
        // A step's picture, as gallery media come (4 s, to be processed).
        val media = LocalMediaEntity(pageType = GuideSection.Step).apply { setMediaSource(Uri.fromFile(picture), "image/png") }
        val activity = AppRun.openDraft(run.editors, listOf(media))
        val first = AppRun.previewProcessed(activity, null)
        // At its own 4 s it stays a picture.
        assertEquals(listOf("video mjpeg"), AppRun.streams(first.localEditedFileUri).map { it.substringBeforeLast(" ") })

        val advanced = AppRun.openAdvanced(activity)
        val speed = speedTool(advanced)
        speed.requireView().findViewById<AdjustableSliderView>(R.id.slider).setCurrentValue(2f)
        waitFor(300) { false }
        speed.requireView().findViewById<View>(R.id.apply).performClick()
        assertTrue(waitFor { advanced.media().videoSpeed == 2f })
        // The processed picture was kept (its state said processed); now it is processed again, into a 2 s video.
        val second = AppRun.previewProcessed(activity, advanced, first.localEditedFileUri)
        assertEquals(listOf("video h264 2.0"), AppRun.streams(second.localEditedFileUri))
    }
}
