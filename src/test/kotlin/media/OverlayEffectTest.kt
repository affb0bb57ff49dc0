package media

import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.guide.model.MediaType2
import app.guide.model2.Effect
import app.guide.model2.MediaInfo
import app.guide.model2.StickerModel
import app.videooverlay.VideoOverlayEffectFragment
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.AppRun.waitFor
import support.AppRun
import support.ServerRule

/**
 * J17's overlay effect tool (VideoOverlayEffectFragment on the app's VideoOverlayEffectViewModel), opened with
 * the card's media under "data_1" in a child container as the advanced editor opens its tools; a plain parent fragment holds it here
 * (AdvancedModeTest opens the tools through the advanced editor).
 */
@RunWith(RobolectricTestRunner::class)
class OverlayEffectTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private fun open(media: MediaInfo): Pair<Fragment, VideoOverlayEffectFragment> {
        val overlay = VideoOverlayEffectFragment().apply { arguments = Bundle().apply { putParcelableArray("data_1", arrayOf(media)) } }
        val editor = AppRun.hostTool(overlay)
        return editor to overlay
    }

    private fun clip(vararg stickers: StickerModel) =
        MediaInfo(uri = Uri.parse("file:///clip.mp4"), originalType = MediaType2.Video, mediaId = 9L, stickers = stickers.toList())

    private fun VideoOverlayEffectFragment.rows() = viewModel.effectItems.value!!.map { it.videoOverlayEffectItem.name to it.selected }

    @Test
    fun pickedEffectIsPreviewedThenAppliedToTheMedia() {
        val (editor, overlay) = open(clip(StickerModel(1L, 9L, "file:///stickers/effect_neon_glow.gif", null, null, Size(720, 1280), null, true)))
        // The media's fullscreen sticker names the effect it has now.
        assertEquals(listOf("" to false, "neon glow" to true, "confetti" to false, "snow" to false), overlay.rows())
        val list = overlay.requireView().findViewById<RecyclerView>(R.id.effectList).apply {
            measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 2000, 400)
        }
        val applied = mutableListOf<Effect.Overlay>()
        overlay.viewModel.applied.observeForever { applied += it }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val confetti = overlay.viewModel.effects[2]
        assertEquals(Effect.Overlay(9L, confetti, false), overlay.viewModel.effectChangeEvents.value)
        assertEquals("confetti" to true, overlay.rows().single { it.second })

        overlay.requireView().findViewById<View>(R.id.apply).performClick()
        assertEquals(Effect.Overlay(9L, confetti, true), overlay.viewModel.effectChangeEvents.value)
        // Only the applied effect, not the previewed pick, reaches the editor as applied.
        assertEquals(listOf(Effect.Overlay(9L, confetti, true)), applied)
        waitFor(500) { false }
        assertFalse(editor.childFragmentManager.fragments.contains(overlay))
    }

    @Test
    fun mediaWithoutAnEffectFileHasNoEffectMarked() {
        val (_, overlay) = open(clip(StickerModel(1L, 9L, "file:///stickers/heart.gif", null, null, Size(64, 64), null, true)))
        assertEquals(listOf("", "neon glow", "confetti", "snow"), overlay.rows().map { it.first })
        assertEquals(emptyList<String>(), overlay.rows().filter { it.second }.map { it.first })
    }
}
