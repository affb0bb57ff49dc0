package media

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.belrotec.SplitRange
import app.editor.splittimeline.TrimFragment
import app.editor.splittimeline.TrimMode
import app.effect.PlayerAction
import app.guide.model.MediaType2
import app.guide.model2.Effect
import app.guide.model2.MediaInfo
import com.valrivel.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppRun
import support.AppRun.waitFor
import java.io.File

/**
 * J17's trim tool (TrimFragment on the app's SplitViewModel) on a video the machine's ffmpeg makes, opened
 * with the arguments and in the child fragments that AdvancedModeFragment.openTrimEditor uses; a plain parent fragment holds it here
 * (AdvancedModeTest opens the tools through the advanced editor).
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedEditorTest {

    @After
    fun tearDown() = AppRun.reset()

    private fun video(seconds: Int): File = AppRun.testVideo("card$seconds.mp4", seconds)

    /** The trim tool on [clips], as AdvancedModeFragment.openTrimEditor adds it, once its timeline holds the ranges. */
    private fun open(vararg clips: MediaInfo): Pair<Fragment, TrimFragment> {
        val trim = TrimFragment().apply {
            arguments = Bundle().apply {
                putParcelableArray("data_1", arrayOf(*clips))
                putString("data_3", "trim")
            }
        }
        val editor = AppRun.hostTool(trim)
        assertTrue(waitFor(30_000) { trim.ranges().isNotEmpty() })
        return editor to trim
    }

    private fun TrimFragment.ranges(): List<SplitRange> = binding.includeTimeline.belroTecView.splitRanges

    private fun clip(seconds: Int, id: Long, speed: Float = 1f) = MediaInfo(
        uri = Uri.fromFile(video(seconds)), originalType = MediaType2.Video, durationMs = seconds * 1000L, speed = speed, mediaId = id
    )

    @Test
    fun trimToolAppliesTheDraggedRangeAsTheMediasTrim() {
        val (editor, trim) = open(clip(3, 7L))
        assertEquals(listOf(0L to 3000L), trim.ranges().map { it.startMs to it.endMs })
        // The handles are dragged to 0.5 s .. 2 s.
        trim.binding.includeTimeline.belroTecView.onRangesChanged(listOf(trim.ranges().single().copy(startMs = 500L, endMs = 2000L)), false)
        assertEquals(Effect.Trim(7L, 500L, 2000L), trim.viewModel.trimLiveData.value)
        trim.requireView().findViewById<android.view.View>(R.id.apply).performClick()
        waitFor(500) { false }
        assertEquals(listOf(Effect.Trim(7L, 500L, 2000L)), trim.viewModel.editUpdatesLive.value)
        assertFalse(editor.childFragmentManager.fragments.contains(trim))
    }

    @Test
    fun aFullRangeIsNoTrimAndTimelinePositionsScaleBySpeed() {
        val (_, trim) = open(clip(2, 3L, speed = 2f))
        // A 2 s clip at speed 2 fills 1 s of the timeline; the whole of it is no trim at all.
        assertEquals(listOf(0L to 1000L), trim.ranges().map { it.startMs to it.endMs })
        assertEquals(Effect.Trim(3L, null, null), trim.viewModel.trimLiveData.value)
        trim.binding.includeTimeline.belroTecView.onRangesChanged(listOf(trim.ranges().single().copy(startMs = 250L, endMs = 750L)), false)
        assertEquals(Effect.Trim(3L, 500L, 1500L), trim.viewModel.trimLiveData.value)
        // The editor's player is sent the source position (0.4 s of timeline at speed 2); a cleared drag pauses, which is no seek.
        val seeks = mutableListOf<PlayerAction.Seek>()
        trim.viewModel.seekRequested.observeForever { seeks += it }
        trim.binding.includeTimeline.belroTecView.run { onMediaSeek(trim.mediaItems[0], 400L, 1); onDragEnd(trim.ranges(), -2, 0L, 0L) }
        assertEquals(listOf(PlayerAction.Seek(800L, 1, false)), seeks)
    }

    @Test
    fun cutTabSplitsTheClipAtItsMiddleAndCloseDropsTheEdits() {
        val (editor, trim) = open(clip(3, 5L))
        assertEquals(TrimMode.values().map { trim.getString(it.title) }, (0 until trim.binding.tabs.tabCount).map { trim.binding.tabs.getTabAt(it)!!.text })
        trim.binding.tabs.getTabAt(TrimMode.Cut.ordinal)!!.select()
        assertEquals(listOf(0L to 1500L, 1500L to 3000L), trim.ranges().map { it.startMs to it.endMs })
        assertEquals(Effect.Cut(5L, listOf(0L..1500L, 1500L..3000L)), trim.viewModel.editsById[5L])
        trim.requireView().findViewById<android.view.View>(R.id.close).performClick()
        waitFor(500) { false }
        assertEquals(null, trim.viewModel.editUpdatesLive.value)
        assertFalse(editor.childFragmentManager.fragments.contains(trim))
    }
}
