/*
 * Drives SplitStepsActivity under Robolectric on test-pattern videos that the machine's ffmpeg
 * makes, and checks the ranges the split screen puts on its timeline and the file it returns.
 * Every test starts from open, which builds the activity from an intent holding the video's file
 * Uri and a storage directory name. open then waits until the fragment's import has placed at
 * least one range. spans turns each range into start, end and active flag, so a whole timeline can
 * be compared in one assertion. tap clears the click debounce before each click, so several taps
 * in a row are each taken.
 */
package media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.belrotec.SplitRange
import app.belrotec.SplitStepsFragment
import android.view.View
import android.widget.TextView
import com.valrivel.android.R
import com.valrivel.feature.belrotec.SplitStepsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor
import java.io.File

/** A video split into steps on SplitStepsActivity (import, ranges, split) with the machine's ffmpeg. */
@RunWith(RobolectricTestRunner::class)
class SplitStepsTest {
    /**
     * The rule below is built on this server, so each test runs with it.
     */
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /** A test-pattern video of [seconds], made by the machine's ffmpeg. */
    private fun video(seconds: Int, size: String = "320x240", rate: Int = 10): File = AppRun.testVideo("source$seconds$size.mp4", seconds, size, rate)

    /** The split screen as the gallery opens it, after its import put the first range on the timeline. */
    private fun open(seconds: Int, size: String = "320x240", rate: Int = 10): Pair<SplitStepsActivity, SplitStepsFragment> {
        // "data1" and "storage_dir" are the keys the activity reads, kept as they stand.
        val intent = Intent(RuntimeEnvironment.getApplication(), SplitStepsActivity::class.java)
            .putExtra("data1", Uri.fromFile(video(seconds, size, rate))).putExtra("storage_dir", "split")
        // setup() takes the activity through create, start and resume, so the fragment exists when
        // it returns.
        val activity = Robolectric.buildActivity(SplitStepsActivity::class.java, intent).setup().get()
        // single() fails the test if the activity holds no SplitStepsFragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SplitStepsFragment>().single()
        // The import runs in the background, so this polls for up to 30 s and fails here if no
        // range ever appears.
        assertTrue(waitFor(30_000) { fragment.ranges().isNotEmpty() })
        return activity to fragment
    }

    /**
     * Reads the ranges straight from the timeline view, not from any model behind it.
     */
    private fun SplitStepsFragment.ranges(): List<SplitRange> = vb.belroTecView.splitRanges

    /**
     * Triples compare by value, so a list of them can be checked against an expected list in one
     * assertion.
     */
    private fun SplitStepsFragment.spans() = ranges().map { Triple(it.startMs, it.endMs, it.isActive) }

    /** Taps [button] once the screen's 1 s click debounce has passed. */
    private fun tap(button: View) {
        AppRun.pastClickDebounce()
        button.performClick()
        // The condition is never true, so this always waits the full 500 ms to let the click's
        // work finish before the next step.
        waitFor(500) { false }
    }

    @Test
    fun importedVideoSplitsIntoItsRangeAndReturnsTheFile() {
        // A 3 s video fits in one range, so the import gives a single active range from 0 to 3000
        // ms.
        val (activity, fragment) = open(3)
        assertEquals(listOf(Triple(0L, 3000L, true)), fragment.spans())
        tap(fragment.vb.buttonPositive)
        // The split runs for up to 30 s and ends by finishing the activity with its result.
        assertTrue(waitFor(30_000) { activity.isFinishing })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result's data is a file Uri, and its path is the split part on disk.
        val part = File(result.resultIntent.data!!.path!!)
        assertTrue(part.exists() && part.length() > 0)
    }

    @Test
    fun addAppendsUpToTenSecondsWhileTheMinimumRemainsAndRemoveKeepsTheLastRange() {
        // A 25 s video is longer than 10 s, so the first range is capped at 0 to 10000 ms.
        val (_, fragment) = open(25)
        assertEquals(listOf(Triple(0L, 10000L, true)), fragment.spans())
        tap(fragment.vb.addButton)
        // Adding makes the earlier range inactive and appends the next 10 s as the active one.
        assertEquals(listOf(Triple(0L, 10000L, false), Triple(10000L, 20000L, true)), fragment.spans())
        tap(fragment.vb.addButton)
        // Only 5 s are left, so the third range runs from 20000 to 25000 ms.
        assertEquals(Triple(20000L, 25000L, true), fragment.spans().last())
        // Nothing remains after 25 s: the add button hides and a tap changes nothing.
        assertEquals(View.GONE, fragment.vb.addButton.visibility)
        // performClick still reaches a hidden view's listener, so this checks that the add itself
        // refuses when nothing is left.
        tap(fragment.vb.addButton)
        assertEquals(3, fragment.ranges().size)
        tap(fragment.vb.removeButton)
        // Removing drops the last range and makes the one before it active again. That frees 5 s,
        // so add shows again.
        assertEquals(listOf(Triple(0L, 10000L, false), Triple(10000L, 20000L, true)), fragment.spans())
        assertEquals(View.VISIBLE, fragment.vb.addButton.visibility)
        tap(fragment.vb.removeButton)
        assertEquals(listOf(Triple(0L, 10000L, true)), fragment.spans())
        tap(fragment.vb.removeButton)
        // The one remaining range is kept, so a third remove leaves the timeline unchanged.
        assertEquals(listOf(Triple(0L, 10000L, true)), fragment.spans())
    }
}
