package media

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.effect.EffectType
import app.effect.crop.CropFragment
import app.effect.menu.EffectMenuFragment
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule

/**
 * J17's effect menu (EffectMenuFragment, opened by the advanced editor's effects button, unnamed/ClickDispatcher
 * case 5) and crop tool (CropFragment, the media id under "data_1"), each in a child container as the editor
 * opens them; a plain parent fragment holds them here (AdvancedModeTest opens the tools through the advanced editor).
 */
@RunWith(RobolectricTestRunner::class)
class EffectMenuAndCropTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private fun <F : Fragment> open(tool: F): Pair<Fragment, F> {
        val editor = AppRun.hostTool(tool)
        return editor to tool
    }

    @Test
    fun effectMenuSendsTheChosenEffectAndCloses() {
        val (editor, menu) = open(EffectMenuFragment())
        val chosen = mutableListOf<EffectType>()
        menu.viewModel.effectSelection.observeForever { chosen += it }
        menu.requireView().findViewById<View>(R.id.boomerang).performClick()
        menu.requireView().findViewById<View>(R.id.videoOverlay).performClick()
        assertEquals(listOf(EffectType.Boomerang, EffectType.VideoOverlay), chosen)
        menu.requireView().findViewById<View>(R.id.close).performClick()
        editor.childFragmentManager.executePendingTransactions()
        assertFalse(editor.childFragmentManager.fragments.contains(menu))
    }

    @Test
    fun cropToolResetsAndAppliesForItsMedia() {
        val (editor, crop) = open(CropFragment().apply { arguments = Bundle().apply { putLong("data_1", 12L) } })
        crop.requireView().findViewById<View>(R.id.resetButton).performClick()
        assertEquals(12L, crop.viewModel.resetEvent.value)
        crop.requireView().findViewById<View>(R.id.apply).performClick()
        assertEquals(12L, crop.viewModel.applyEvent.value)
        editor.childFragmentManager.executePendingTransactions()
        assertFalse(editor.childFragmentManager.fragments.contains(crop))
    }
}
