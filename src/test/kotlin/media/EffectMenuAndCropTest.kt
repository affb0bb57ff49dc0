package media

import android.view.View
import android.widget.SeekBar
import app.effect.crop.CropFragment
import app.effect.menu.EffectMenuFragment
import app.effect.stopmotion.StopMotionFragment
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.AppRun
import support.AppRun.effect
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule

/**
 * The effect menu (EffectMenuFragment, opened by the effects button of a stored draft's card edit, unnamed/ClickDispatcher
 * case 5) and crop tool (CropFragment, opened by its crop button: CropClickListener -> openCropEditor); the effects
 * the menu opens are tested here (stop motion), in BoomerangTest and OverlayEffectTest.
 */
@RunWith(RobolectricTestRunner::class)
class EffectMenuAndCropTest {
    @get:Rule
    val run = EditorRule()

    @Test
    fun theEffectMenuCloses() {
        val advanced = AppRun.openAdvanced(AppRun.openDraft(run.editors))
        val menu = advanced.tap<EffectMenuFragment>(advanced.vb.effectsButton)
        menu.requireView().findViewById<View>(R.id.close).performClick()
        advanced.childFragmentManager.executePendingTransactions()
        assertFalse(advanced.childFragmentManager.fragments.contains(menu))
    }

    @Test
    fun cropToolAppliesAndResetsForTheCardsMedia() {
        val activity = AppRun.openDraft(run.editors)
        val advanced = AppRun.openAdvanced(activity)
        val media = { activity.viewModel.guide!!.cards!!.single().card.localMedia.single() }
        val crop = advanced.tap<CropFragment>(advanced.vb.cropButton)
        crop.requireView().findViewById<View>(R.id.apply).performClick()
        assertEquals(media().id, crop.viewModel.applyEvent.value)
        advanced.childFragmentManager.executePendingTransactions()
        assertFalse(advanced.childFragmentManager.fragments.contains(crop))
        // The preview's framing is stored on the clip (its media reached the preview without a playback type: apply threw).
        assertTrue(waitFor { media().translation != null })
        AppRun.pastClickDebounce()
        val again = advanced.tap<CropFragment>(advanced.vb.cropButton)
        again.requireView().findViewById<View>(R.id.resetButton).performClick()
        assertEquals(media().id, again.viewModel.resetEvent.value)
    }

    @Test
    fun stopMotionFromTheEffectMenuStoresTheChosenRate() {
        val activity = AppRun.openDraft(run.editors)
        val advanced = AppRun.openAdvanced(activity)
        val stopMotion = advanced.effect<StopMotionFragment>(R.id.stopmotion)
        // The seek bar runs from 1 frame a second up to the clip's own 30.
        val seekBar = stopMotion.requireView().findViewById<SeekBar>(R.id.fpsSeekBar)
        assertEquals(29, seekBar.max)
        seekBar.progress = 9
        stopMotion.requireView().findViewById<View>(R.id.apply).performClick()
        assertTrue(waitFor { activity.viewModel.guide!!.cards!!.single().card.localMedia.single().outputFps == 10 })
        assertFalse(advanced.childFragmentManager.fragments.contains(stopMotion))
    }
}
