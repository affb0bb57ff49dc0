package media

import android.view.View
import app.editor.advanced.AdvancedModeFragment
import app.effect.boomerang.BoomerangFragment
import app.effect.boomerang.binding
import app.guide.repository.GuideRepository
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.android.R
import com.valrivel.widget.MediaTimestampView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.AppRun
import support.AppRun.effect
import support.AppRun.previewPlays
import support.AppRun.waitFor
import support.EditorRule

/**
 * The boomerang tool (BoomerangFragment) on the 6 s video of a stored draft's card, opened by the Boomerang choice
 * of the effects menu in the card's edit (EffectSelectionHandler -> openBoomerangEditor).
 */
@RunWith(RobolectricTestRunner::class)
class BoomerangTest {
    @get:Rule
    val run = EditorRule()

    /** The card edit and the tool open on a 6 s video with the given trim and boomerang flag. */
    private fun openBoomerang(trimStartMs: Long?, trimEndMs: Long?, boomerang: Boolean): Pair<GuideCreateActivity, BoomerangFragment> {
        val clip = AppRun.videoMedia().also {
            it.trimStartMs = trimStartMs
            it.trimEndMs = trimEndMs
            it.boomerang = boomerang
        }
        val activity = AppRun.openDraft(run.editors, listOf(clip))
        return activity to AppRun.openAdvanced(activity).effect(R.id.boomerang)
    }

    /** The card's clip as the draft stores it. */
    private fun stored(activity: GuideCreateActivity) =
        AppRun.io { GlobalContext.get().get<GuideRepository>().getGuide(activity.viewModel.guide!!.selreDex.rowId) }!!.cards!!.single().card.localMedia.single()

    @Test
    fun applyMakesTheClipsTrimABoomerangOnTheDraft() {
        // A trim of 4 s or more is not taken over.
        assertEquals(null, openBoomerang(1000L, 5000L, false).second.viewModel.trimStartMs)
        val (activity, tool) = openBoomerang(1000L, 3000L, false)
        val advanced = tool.requireParentFragment()
        tool.requireView().findViewById<View>(R.id.apply).performClick()
        // The tool closes; the clip is processed as a boomerang of its trim, without sound, and stored so.
        assertTrue(waitFor(30_000) { stored(activity).boomerang && stored(activity).localEditedFileUri != null })
        assertEquals(listOf(1000L, 3000L, false), stored(activity).let { listOf(it.trimStartMs, it.trimEndMs, it.hasAudio) })
        assertFalse(advanced.childFragmentManager.fragments.contains(tool))
        // 2 s forward, then back.
        assertEquals(listOf("video h264 4.0"), AppRun.streams(stored(activity).localEditedFileUri))
    }

    @Test
    fun theBoomerangTimelinePausesPlaysAndSeeksTheCardsPreview() {
        val (_, tool) = openBoomerang(null, null, false)
        val advanced = tool.requireParentFragment() as AdvancedModeFragment
        val timeline = tool.binding.includeTimeline.belroTecView
        assertTrue(waitFor(30_000) { timeline.splitRanges.isNotEmpty() })
        // Nothing took the tool's player commands.
        timeline.onDragEnd(timeline.splitRanges, -2, 0L, 6000L)
        assertFalse(advanced.previewPlays())
        // A handle's drag pauses the preview while it seeks; the range it leaves plays.
        timeline.onDragEnd(timeline.splitRanges, 0, 1000L, 6000L)
        assertFalse(advanced.previewPlays())
        timeline.onRangesChanged(timeline.splitRanges, false)
        assertTrue(advanced.previewPlays())
        // The start handle's seek moves the page's start mark.
        timeline.onMediaSeek(tool.mediaInfo, 1500L, 0)
        assertEquals(1500L, advanced.requireAdapter().findHolder(0)!!.itemView.findViewById<MediaTimestampView>(R.id.timestampView).startMs)
    }

    @Test
    fun aBoomerangIsShownUntrimmedAndCanBeDeleted() {
        val (activity, tool) = openBoomerang(1000L, 3000L, true)
        val editor = tool.requireParentFragment()
        val shown = tool.viewModel.selectedMedia.value!!
        assertEquals(listOf(null, null, false), listOf(shown.trimStartMs, shown.trimEndMs, shown.boomerang))
        val delete = tool.requireView().findViewById<View>(R.id.deleteBoomerang)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        editor.childFragmentManager.executePendingTransactions()
        assertFalse(editor.childFragmentManager.fragments.contains(tool))
        // The draft's clip is no boomerang any more.
        assertTrue(waitFor { !stored(activity).boomerang })
    }
}
