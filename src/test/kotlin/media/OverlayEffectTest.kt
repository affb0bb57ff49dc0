package media

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.advanced.AdvancedModeFragment
import app.guide.dao.SelreDexDao
import app.guide.model2.Effect
import app.selredex.entity.LocalStickerEntity
import app.videooverlay.VideoOverlayEffectFragment
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import java.io.File
import org.robolectric.RobolectricTestRunner
import support.AppRun
import support.AppRun.effect
import support.AppRun.waitFor
import support.EditorRule

/**
 * The overlay effect tool (VideoOverlayEffectFragment on the app's VideoOverlayEffectViewModel), opened by the
 * effects menu of a stored draft's card edit (EffectSelectionHandler -> openEffectsEditor) on the card's one clip.
 */
@RunWith(RobolectricTestRunner::class)
class OverlayEffectTest {
    @get:Rule
    val run = EditorRule()

    private lateinit var advanced: AdvancedModeFragment
    private var draftId = 0L

    /** The tool opened on a card whose clip (id 9) holds the fullscreen sticker [file]. */
    private fun open(file: String): VideoOverlayEffectFragment {
        val clip = AppRun.videoMedia().apply {
            id = 9L
            stickers = listOf(LocalStickerEntity(1L, 9L, file, "gif", null, null, 720, 1280, null, true))
        }
        val editor = AppRun.openDraft(run.editors, listOf(clip))
        draftId = editor.viewModel.guide!!.selreDex.rowId
        advanced = AppRun.openAdvanced(editor)
        return advanced.effect(R.id.videoOverlay)
    }

    /** The stored clip's full-screen stickers (its effects): each file's name and its bytes, where it exists. */
    private fun storedEffects() = AppRun.io { GlobalContext.get().get<SelreDexDao>().getDraftById(draftId) }!!.cards!!.single().card.localMedia.single()
        .stickers.orEmpty().filter { it.fullscreen }.map { File(Uri.parse(it.localFileUri).path!!).let { file -> file.name to file.takeIf(File::exists)?.readBytes()?.toList() } }

    private fun VideoOverlayEffectFragment.rows() = viewModel.effectItems.value!!.map { it.videoOverlayEffectItem.name to it.selected }

    @Test
    fun pickedEffectIsPreviewedThenAppliedToTheMedia() {
        val overlay = open("file:///stickers/effect_neon_glow.gif")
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
        // Only the applied effect, not the previewed pick, reaches the editor as applied.
        assertEquals(listOf(Effect.Overlay(9L, confetti, true)), applied)
        waitFor(500) { false }
        assertFalse(advanced.childFragmentManager.fragments.contains(overlay))
        // The effect's GIF, fetched from the replacement server, is the clip's one stored effect, in place of neon glow.
        val gif = { synchronized(run.server.store.files) { run.server.store.files["effects/effect_confetti.gif"] }?.bytes?.toList() }
        waitFor { gif() != null && storedEffects() == listOf("effect_confetti.gif" to gif()) }
        assertEquals(listOf("effect_confetti.gif" to gif()), storedEffects())
    }

    @Test
    fun mediaWithoutAnEffectFileHasNoEffectMarked() {
        val overlay = open("file:///stickers/heart.gif")
        assertEquals(listOf("", "neon glow", "confetti", "snow"), overlay.rows().map { it.first })
        assertEquals(emptyList<String>(), overlay.rows().filter { it.second }.map { it.first })
    }
}
