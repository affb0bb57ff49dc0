package media

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.guide.model.MediaType2
import app.guide.model2.Effect
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.guide.speed.SliderValueFragment
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import com.valrivel.android.R
import com.valrivel.widget.AdjustableSliderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.AppRun
import support.AppRun.waitFor
import support.ServerRule

/**
 * J17's speed tool (SliderValueFragment on the app's SliderValueViewModel) on a stored video, opened with the
 * arguments and in the child fragments that AdvancedModeFragment.openSpeedEditor uses; a plain parent fragment holds it here
 * (AdvancedModeTest opens the tools through the advanced editor).
 */
@RunWith(RobolectricTestRunner::class)
class SpeedToolTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Before
    fun setUp() {
        AppRun.signIn(server, "ann@example.com", "ann")
    }

    /** A stored draft whose one card holds a 2 s video (or a picture) at [speed]; the id of that media. */
    private fun storedMedia(speed: Float, mediaType: MediaType2 = MediaType2.Video): Long = AppRun.io {
        val repository = GlobalContext.get().get<GuideRepository>()
        val id = repository.saveDraft(SelreDexEntity().apply {
            title = "Pancakes"
            cards = listOf(LocalCardEntity().apply {
                orderno = 1
                type = Step.StepType.STEP
                localMedia = mutableListOf(LocalMediaEntity(type = mediaType, videoSpeed = speed).apply {
                    localOriginalFileUri = Uri.fromFile(AppRun.testVideo("speed.mp4", 2)).toString()
                })
            })
        }, false)
        repository.getGuide(id)!!.cards!!.single().card.localMedia.single().id
    }

    private fun open(mediaId: Long): Pair<Fragment, SliderValueFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
        val editor = Fragment(R.layout.fragment_base)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        val speed = SliderValueFragment().apply { arguments = Bundle().apply { putLong("data_1", mediaId) } }
        editor.childFragmentManager.beginTransaction().add(R.id.baseFragmentContent, speed).addToBackStack(null).commit()
        editor.childFragmentManager.executePendingTransactions()
        assertTrue(waitFor { speed.viewModel.media.value?.id == mediaId })
        return editor to speed
    }

    @Test
    fun theSliderStartsAtTheStoredSpeedAndApplySendsTheChosenOne() {
        val id = storedMedia(1.5f)
        val (editor, speed) = open(id)
        val slider = speed.requireView().findViewById<AdjustableSliderView>(R.id.slider)
        // The slider starts at the stored speed.
        assertTrue(waitFor { slider.findViewById<android.widget.TextView>(R.id.pointerText).text.toString() == "1.5x" })
        // Moving the slider previews the value; only apply commits it.
        slider.setCurrentValue(2f)
        waitFor(300) { false }
        assertEquals(Effect.Speed(id, MediaType2.Video, 2f, false), speed.viewModel.updates.value)
        speed.requireView().findViewById<View>(R.id.apply).performClick()
        assertTrue(waitFor { speed.viewModel.updates.value == Effect.Speed(id, MediaType2.Video, 2f, true) })
        editor.childFragmentManager.executePendingTransactions()
        assertFalse(editor.childFragmentManager.fragments.contains(speed))
    }

    @Test
    fun aPictureGetsTheTimeSliderInSeconds() {
        val id = storedMedia(4f, MediaType2.Image)
        val (_, speed) = open(id)
        val slider = speed.requireView().findViewById<AdjustableSliderView>(R.id.slider)
        assertTrue(waitFor { slider.findViewById<android.widget.TextView>(R.id.pointerText).text.toString() == "4s" })
        assertEquals(slider.shortTickValues.toList(), slider.activeTickValues.toList())
    }
}
