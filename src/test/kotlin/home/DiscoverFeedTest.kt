/*
 * Runs the home screen's discover tab under Robolectric against a ReplacementServer. Each test
 * signs in through AppRun, seeds users and guides, and starts HomeActivity. It then polls with
 * waitFor until the feed's shown texts, the server's follow records or the started intent match.
 * feed() lays the list out again on every call, so rows loaded between polls exist before their
 * texts are read.
 */
package home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.guide.model2.Destination
import app.network.ServerAddress
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.home.HomeActivity
import com.valrivel.widget.FollowButton
import org.junit.Assert.assertEquals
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
import support.AppRun.texts
import support.AppRun.waitFor
import support.ServerRule
import view.GuideViewerTest

/** The launcher opens home on its discover tab, whose feed lists the server's guides and featured creators to follow; then its empty and error states. */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeedTest {
    /**
     * JUnit makes a new instance per test, so each test has its own server, which is given to
     * ServerRule.
     */
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /** Home as the launcher opens it for the stored user. */
    private fun startHome(): HomeActivity {
        return AppRun.startHome()
    }

    /**
     * A RecyclerView adds child views only when laid out, so without this exact 1080 by 1920 pass,
     * newly loaded rows would not be in the view tree.
     */
    private fun HomeActivity.feed() = findViewById<RecyclerView>(R.id.guidesRecyclerView).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Depth-first search that returns the first FollowButton found, or null; it is used both to
     * wait for the creators row and to tap it.
     */
    private fun View.followButton(): FollowButton? = when (this) {
        is FollowButton -> this
        is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).followButton() }.firstOrNull()
        else -> null
    }

    @Test
    fun aPublishedGuideShowsAndAFeaturedCreatorCanBeFollowed() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        server.seedGuide(bob, "Sourdough bread", tags = listOf("food"))

        val home = startHome()
        assertTrue(waitFor { "Sourdough bread" in texts(home.feed()) })

        // The Food tab (the server's top-level tag "food") shows the tag's featured creators.
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        // The wait is for the tab row to grow past two before Food is looked for; single() fails
        // unless exactly one tab reads Food.
        assertTrue(waitFor { tabs.tabCount > 2 })
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Food" }.select()
        assertTrue(waitFor { home.feed().followButton() != null && "bob" in texts(home.feed()) })

        home.feed().followButton()!!.performClick()
        // ann.follows is the server's record, so the check is that the tap reached the server, not
        // only that the button changed.
        assertTrue(waitFor { bob.id in ann.follows })
        // A second tap unfollows.
        home.feed().followButton()!!.performClick()
        assertTrue(waitFor { bob.id !in ann.follows })
    }

    @Test
    fun aSubTagShowsItsFeaturedGuidesInTheNewAndFeaturedRow() {
        AppRun.signIn(server, "ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        server.seedGuide(bob, "Rye bread", tags = listOf("food", "baking"))
        val scones = server.seedGuide(bob, "Scones", tags = listOf("food", "pastry"))
        // Only Scones is featured; Rye bread shares the food tag but sits under baking.
        synchronized(server.store) { scones.featured = true }

        val home = startHome()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(waitFor { tabs.tabCount > 2 })
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Food" }.select()
        // Food's second row holds the other tags of its guides.
        val subTabs = home.findViewById<TabLayout>(R.id.tabLayoutL2)
        // Here those are baking and pastry, hence the count of 2.
        assertTrue(waitFor { subTabs.tabCount == 2 })
        (0 until subTabs.tabCount).map { subTabs.getTabAt(it)!! }.single { it.text == "pastry" }.select()

        fun featuredRow() = home.feed().findViewById<ViewPager2>(R.id.newAndFeaturedViewPager)?.let { texts(it) }.orEmpty()
        assertTrue(waitFor { "Scones" in featuredRow() })
        // Rye bread is checked once, after Scones shows, because the row has loaded by then.
        assertTrue("Rye bread" !in featuredRow())
    }

    @Test
    fun aTappedGuideOpensTheViewerOnItWithTheFeedToPageOn() {
        AppRun.signIn(server, "ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        val guide = server.seedGuide(bob, "Knots", cards = GuideViewerTest.twoSteps())

        val home = startHome()
        assertTrue(waitFor { "Knots" in texts(home.feed()) })
        home.feed().getChildAt(0).performClick()

        val viewer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(guide.id, viewer.getStringExtra("id"))
        // The extra is a Destination.Home whose position is 0, the tapped guide's place in the
        // feed; the same intent is then passed to GuideViewerTest.opensAndPages.
        assertEquals(0, (viewer.getSerializableExtra("FEED_TYPE") as Destination.Home).position)
        GuideViewerTest.opensAndPages(viewer, guide)
    }

    @Test
    fun withNoGuidesTheFeedShowsItsEmptyView() {
        AppRun.signIn(server, "ann@example.com", "ann")
        val home = startHome()
        val empty = home.findViewById<View>(R.id.emptyView)
        assertTrue(waitFor { empty.visibility == View.VISIBLE })
        // The list is hidden, not just empty, while the empty view shows.
        assertEquals(View.GONE, home.feed().visibility)
    }

    @Test
    fun anUnreachableServerShowsTheNetworkErrorAndAnEmptyFeed() {
        AppRun.signIn(server, "ann@example.com", "ann")
        // The address stays, but nothing answers there.
        val url = server.url
        // Both steps come before startHome, so home's first load already goes to the dead address.
        server.stop()
        System.setProperty(ServerAddress.PROPERTY, url)

        val home = startHome()
        val message = home.getString(R.string.error_network_unknown_host)
        // The message is searched across the whole window, not only the feed.
        assertTrue(waitFor { message in texts(home.window.decorView) })
        assertTrue(waitFor { home.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE })
    }
}
