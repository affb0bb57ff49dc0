package media

import android.net.Uri
import app.belrotec.SplitRange
import app.editor.advanced.AdvancedModeFragment
import app.editor.splittimeline.TrimFragment
import app.editor.splittimeline.TrimMode
import app.effect.PlayerAction
import app.guide.model.MediaType
import app.guide.model2.Effect
import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.AppRun
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule

/**
 * The trim tool (TrimFragment on the app's SplitViewModel) on a video the machine's ffmpeg makes, opened by the
 * trim button of a stored draft's card edit (TrimClickListener -> openTrimEditor); AdvancedModeTest applies a trim.
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedEditorTest {
    @get:Rule
    val run = EditorRule()

    /** The card edit of a draft whose one card holds a video of [seconds] at [speed], and its trim tool once the timeline holds the ranges. */
    private fun open(seconds: Int, speed: Float = 1f): Pair<AdvancedModeFragment, TrimFragment> {
        val clip = LocalMediaEntity(type = MediaType.Video, videoSpeed = speed).apply { localOriginalFileUri = Uri.fromFile(AppRun.testVideo("card$seconds.mp4", seconds)).toString() }
        val advanced = AppRun.openAdvanced(AppRun.openDraft(run.editors, listOf(clip)))
        val trim = advanced.tap<TrimFragment>(advanced.vb.trimButton)
        assertTrue(waitFor(30_000) { trim.ranges().isNotEmpty() })
        return advanced to trim
    }

    private fun TrimFragment.ranges(): List<SplitRange> = binding.includeTimeline.belroTecView.splitRanges

    private fun AdvancedModeFragment.media() = viewModel.guide!!.cards!!.single().card.localMedia.single()

    @Test
    fun aFullRangeIsNoTrimAndTimelinePositionsScaleBySpeed() {
        val (editor, trim) = open(2, speed = 2f)
        val id = editor.media().id
        // A 2 s clip at speed 2 fills 1 s of the timeline; the whole of it is no trim at all.
        assertEquals(listOf(0L to 1000L), trim.ranges().map { it.startMs to it.endMs })
        assertEquals(Effect.Trim(id, null, null), trim.viewModel.trimLiveData.value)
        trim.binding.includeTimeline.belroTecView.onRangesChanged(listOf(trim.ranges().single().copy(startMs = 250L, endMs = 750L)), false)
        assertEquals(Effect.Trim(id, 500L, 1500L), trim.viewModel.trimLiveData.value)
        // The editor's player is sent the source position (0.4 s of timeline at speed 2); a cleared drag pauses, which is no seek.
        val seeks = mutableListOf<PlayerAction.Seek>()
        trim.viewModel.seekRequested.observeForever { seeks += it }
        trim.binding.includeTimeline.belroTecView.run { onMediaSeek(trim.mediaItems[0], 400L, 1); onDragEnd(trim.ranges(), -2, 0L, 0L) }
        assertEquals(listOf(PlayerAction.Seek(800L, 1, false)), seeks)
    }

    @Test
    fun cutTabSplitsTheClipAtItsMiddleAndCloseDropsTheEdits() {
        val (editor, trim) = open(3)
        val id = editor.media().id
        assertEquals(TrimMode.values().map { trim.getString(it.title) }, (0 until trim.binding.tabs.tabCount).map { trim.binding.tabs.getTabAt(it)!!.text })
        trim.binding.tabs.getTabAt(TrimMode.Cut.ordinal)!!.select()
        assertEquals(listOf(0L to 1500L, 1500L to 3000L), trim.ranges().map { it.startMs to it.endMs })
        assertEquals(Effect.Cut(id, listOf(0L..1500L, 1500L..3000L)), trim.viewModel.editsById[id])
        trim.requireView().findViewById<android.view.View>(R.id.close).performClick()
        waitFor(500) { false }
        assertEquals(null, trim.viewModel.editUpdatesLive.value)
        assertEquals(null, editor.media().trimStartMs)
        assertFalse(editor.childFragmentManager.fragments.contains(trim))
    }
}
