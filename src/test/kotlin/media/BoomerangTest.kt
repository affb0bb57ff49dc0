package media

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.effect.boomerang.BoomerangFragment
import app.guide.model.MediaType2
import app.guide.model2.Effect
import app.guide.model2.MediaInfo
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.AppRun
import support.EditorRule

/**
 * J17's boomerang tool (BoomerangFragment) on a video of a stored draft, opened in the guide editor's activity with
 * the arguments the advanced editor gives it (the media id under "data_1", the clip under "data_2", the draft's
 * folder under "data_3"); a plain parent fragment holds it here (AdvancedModeTest opens the tools through the advanced editor).
 */
@RunWith(RobolectricTestRunner::class)
class BoomerangTest {
    @get:Rule
    val run = EditorRule()

    /** The tool open on a 6 s video with the given trim and boomerang flag. */
    private fun openBoomerang(trimStartMs: Long?, trimEndMs: Long?, boomerang: Boolean): Pair<Fragment, BoomerangFragment> {
        val activity = AppRun.openDraft(run.editors)
        val video = Uri.parse(activity.viewModel.guide!!.cards!!.single().card.localMedia.single().localOriginalFileUri)
        val mediaId = activity.viewModel.guide!!.cards!!.single().card.localMedia.single().id
        val editor = Fragment(R.layout.fragment_base)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        val clip = MediaInfo(uri = video, originalType = MediaType2.Video, durationMs = 6000, trimStartMs = trimStartMs, trimEndMs = trimEndMs)
            .also { it.boomerang = boomerang }
        val tool = BoomerangFragment().apply {
            arguments = android.os.Bundle().apply {
                putLong("data_1", mediaId)
                putParcelable("data_2", clip)
                putString("data_3", "Pancakes")
            }
        }
        editor.childFragmentManager.beginTransaction().add(R.id.baseFragmentContent, tool).addToBackStack(null).commit()
        editor.childFragmentManager.executePendingTransactions()
        return editor to tool
    }

    @Test
    fun applyHandsOnTheClipsTrimWhenItFitsABoomerang() {
        val (_, tool) = openBoomerang(1000L, 3000L, false)
        var applied: Effect.Trim? = null
        tool.viewModel.selectedRange.observeForever { applied = it }
        tool.requireView().findViewById<View>(R.id.apply).performClick()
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
