package media

import android.os.Looper
import android.view.View
import app.editor.advanced.AdvancedModeFragment
import app.effect.boomerang.BoomerangFragment
import app.guide.model2.Effect
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.AppRun
import support.AppRun.effect
import support.EditorRule

/**
 * J17's boomerang tool (BoomerangFragment) on the 6 s video of a stored draft's card, opened by the Boomerang choice
 * of the effects menu in the card's edit (CardAddHandler -> openBoomerangEditor).
 */
@RunWith(RobolectricTestRunner::class)
class BoomerangTest {
    @get:Rule
    val run = EditorRule()

    /** The card edit and the tool open on a 6 s video with the given trim and boomerang flag. */
    private fun openBoomerang(trimStartMs: Long?, trimEndMs: Long?, boomerang: Boolean): Pair<AdvancedModeFragment, BoomerangFragment> {
        val clip = AppRun.videoMedia().also {
            it.trimStartMs = trimStartMs
            it.trimEndMs = trimEndMs
            it.boomerang = boomerang
        }
        val advanced = AppRun.openAdvanced(AppRun.openDraft(run.editors, listOf(clip)))
        return advanced to advanced.effect(R.id.boomerang)
    }

    @Test
    fun applyHandsOnTheClipsTrimWhenItFitsABoomerang() {
        val (_, tool) = openBoomerang(1000L, 3000L, false)
        var applied: Effect.Trim? = null
        tool.viewModel.selectedRange.observeForever { applied = it }
        tool.requireView().findViewById<View>(R.id.apply).performClick()
        // The editor reads the applied range as its clip's id (the range itself threw ClassCastException).
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Effect.Trim(tool.viewModel.mediaId, 1000L, 3000L), applied)
        // A trim of 4 s or more is not taken over.
        val (_, long) = openBoomerang(1000L, 5000L, false)
        long.requireView().findViewById<View>(R.id.apply).performClick()
        assertEquals(Effect.Trim(long.viewModel.mediaId, null, null), long.viewModel.selectedRange.value)
    }

    @Test
    fun aBoomerangIsShownUntrimmedAndCanBeDeleted() {
        val (editor, tool) = openBoomerang(1000L, 3000L, true)
        val shown = tool.viewModel.selectedMedia.value!!
        assertEquals(listOf(null, null, false), listOf(shown.trimStartMs, shown.trimEndMs, shown.boomerang))
        val delete = tool.requireView().findViewById<View>(R.id.deleteBoomerang)
        assertEquals(View.VISIBLE, delete.visibility)
        var deleted: Long? = null
        tool.viewModel.skipSeek.observeForever { deleted = it }
        delete.performClick()
        editor.childFragmentManager.executePendingTransactions()
        assertEquals(tool.viewModel.mediaId, deleted)
        assertFalse(editor.childFragmentManager.fragments.contains(tool))
    }
}
