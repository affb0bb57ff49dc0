/*
 * Drives the analytics screen through the app as a signed-in user whose guide, likes, profile
 * views and shop views are seeded on the replacement server. Each test opens the screen from
 * Home's guides tab and then polls with waitFor, because server data is bound only after the
 * activity has been set up. The first test reads the three totals, finds the guide row by its
 * title text and opens its stats. The second unpublishes the guide, switches the guides row to its
 * second tab and checks that the empty view shows while the adapter is empty.
 */
package profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R
import com.valrivel.feature.analytics.AnalyticsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import profile.FromHome.tap
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor
import java.time.Instant

/** The analytics screen shows the signed-in user's view totals and guides from the server, and one guide's stats. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private lateinit var guide: stubs.server.Guide

    @Before
    fun setUp() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        guide = server.seedGuide(ann, "Sourdough bread")
        // Writes go under the store's monitor so they don't interleave with other code that locks
        // the same store.
        synchronized(server.store) {
            repeat(3) { guide.viewTimes += Instant.now() }
            guide.likes[bob.id] = Instant.now()
            server.store.profileViews[ann.id] = mutableListOf(Instant.now(), Instant.now())
            server.store.shopViews[ann.id] = mutableListOf(Instant.now())
        }
    }

    /**
     * Collects every TextView under view depth-first, in child order; views that are neither
     * groups nor text give nothing.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view)
        else -> emptyList()
    }

    private fun AnalyticsActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun overviewShowsTheViewTotalsAndTheGuidesAndAGuideOpensItsStats() {
        // Home's "my guides" tab opens it with its analytics button.
        FromHome.myGuides().tap(R.id.analyticsButton)
        val activity = FromHome.opened(AnalyticsActivity::class.java)
        // All three counts at once: each later load rebinds the whole overview.
        assertTrue(waitFor { listOf(R.id.valrivelViewsCount, R.id.profileViewsCount, R.id.shopViewsCount).map { activity.text(it) } == listOf("3", "2", "1") })

        assertTrue(waitFor { texts(activity.window.decorView).any { it.id == R.id.title && it.text.toString() == "Sourdough bread" } })
        // Clicks the parent of the first title found, the row view that holds it, rather than the
        // title TextView itself.
        texts(activity.window.decorView).first { it.id == R.id.title }.let { (it.parent as View).performClick() }

        assertTrue(waitFor { activity.text(R.id.guideTitle) == "Sourdough bread" && activity.text(R.id.viewsCount) == "3" })
        assertEquals("1", activity.text(R.id.likesCount))
    }

    @Test
    fun aTabWithNoGuidesLeavesNoRowsBesideItsEmptyView() {
        FromHome.myGuides().tap(R.id.analyticsButton)
        val activity = FromHome.opened(AnalyticsActivity::class.java)
        assertTrue(waitFor { texts(activity.window.decorView).any { it.id == R.id.title && it.text.toString() == "Sourdough bread" } })
        // Unpublished only after the first list has shown, so the load that comes back empty is
        // the one the second tab starts.
        synchronized(server.store) { guide.published = false }

        // The guides row: its "Top" tab loads placeholders, then an empty list.
        val row = activity.findViewById<TabLayout>(R.id.tabLayout).parent as View
        row.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        assertTrue(waitFor { row.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE })
        assertEquals(0, row.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
