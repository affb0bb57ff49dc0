package home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.discover.ui.DiscoverFragment
import app.hashtag.HashtagFragment
import app.hashtag.HashtagResultsFragment
import com.valrivel.android.R
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.home.hashtag.HashtagActivity
import home.SearchScreenTest.Companion.laidOut
import home.SearchScreenTest.Companion.openSearch
import home.SearchScreenTest.Companion.tab
import home.SearchScreenTest.Companion.type
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import support.ServerRule
import support.AppRun.waitFor
import view.GuideViewerTest
import java.time.Duration

/** A tag's screen, opened from search over home's feed or by the /tag/{tag} link: its Top and Recent guides from the server, a guide opening in the viewer, the empty state of a tag with none, and following the tag. */
@RunWith(RobolectricTestRunner::class)
class HashtagScreenTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /** The guides [hashtag]'s tab [index] (0 Top, 1 Recent) lists once its loads are over, by title, and "tile" for each grey loading tile; null when it shows its empty state. */
    private fun listed(hashtag: HashtagFragment, index: Int): List<String>? {
        hashtag.tab(index)
        val loads = hashtag.viewModel.viewModelScope.coroutineContext.job
        var results: HashtagResultsFragment? = null
        assertTrue("tab $index: loads still running", waitFor {
            hashtag.laidOut()
            results = hashtag.childFragmentManager.fragments.filterIsInstance<HashtagResultsFragment>().firstOrNull { it.isResumed && it.view?.isShown == true }
            results != null && loads.children.none { it.isActive }
        })
        val view = results!!.laidOut()
        if (view.findViewById<View>(R.id.emptyView).isShown) return null
        val list = view.findViewById<RecyclerView>(R.id.recyclerViewGuideResults)
        // View type 0 is a guide's cell, 3 a loading tile (FeedAdapter).
        return (0 until list.adapter!!.itemCount).filter { list.adapter!!.getItemViewType(it) in setOf(0, 3) }.map { position ->
            list.scrollToPosition(position)
            results!!.laidOut()
            texts(list.findViewHolderForAdapterPosition(position)!!.itemView).firstOrNull { it in setOf("Bread", "Scones") } ?: "tile"
        }
    }

    @Test
    fun aTagFromSearchCoversTheFeedListsEachGuideOnceAndOpensOne() {
        AppRun.signIn(server, "ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        val bread = server.seedGuide(bob, "Bread", tags = listOf("baking"), cards = GuideViewerTest.twoSteps())
        server.seedGuide(bob, "Scones", tags = listOf("baking"))
        server.seedGuide(bob, "Knots", tags = listOf("sailing"))
        val home = AppRun.startHome()
        val discover = home.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        assertTrue(waitFor { "Knots" in texts(discover.laidOut()) })

        val search = home.openSearch()
        search.type("baking")
        search.tab(2)
        fun tags() = search.laidOut().findViewById<RecyclerView>(R.id.recyclerViewTagResults)
        assertTrue(waitFor { tags()?.findViewHolderForAdapterPosition(0) != null })
        tags().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val hashtag = discover.childFragmentManager.fragments.filterIsInstance<HashtagFragment>().single()
        // Over the feed, the tag's screen (its layout, under the app bar) draws all its pixels: the feed doesn't show through.
        assertTrue((hashtag.laidOut().findViewById<View>(R.id.appBarLayout).parent as View).isOpaque)

        assertEquals(listOf("Bread", "Scones"), listed(hashtag, 1)!!.sorted())
        assertEquals(listOf("Bread", "Scones"), listed(hashtag, 0)!!.sorted())

        // A guide of the tag opens in the viewer.
        AppRun.pastClickDebounce()
        val top = hashtag.childFragmentManager.fragments.filterIsInstance<HashtagResultsFragment>().first { it.isResumed && it.view?.isShown == true }
        val grid = top.laidOut().findViewById<RecyclerView>(R.id.recyclerViewGuideResults)
        (0 until grid.childCount).map(grid::getChildAt).single { "Bread" in texts(it) }.performClick()
        GuideViewerTest.opensAndPages(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity, bread)
    }

    @Test
    fun aLinkToATagWithNoGuidesShowsTheEmptyStateAndTheTagCanBeFollowed() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://valrivel.com/tag/knitting"))
        Robolectric.buildActivity(DeepLinkRouterActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.single { it.component!!.className == HashtagActivity::class.java.name }
        val activity = Robolectric.buildActivity(HashtagActivity::class.java, started).setup().get()
        val hashtag = activity.supportFragmentManager.fragments.filterIsInstance<HashtagFragment>().single()

        assertNull(listed(hashtag, 0))
        assertNull(listed(hashtag, 1))

        assertTrue(waitFor { hashtag.followButton?.isEnabled == true })
        hashtag.followButton!!.performClick()
        assertTrue(waitFor { "knitting" in ann.followingTags })
        assertTrue(waitFor { hashtag.followButton!!.isSelected })

        // A second click (past the button's one-second debounce) unfollows it.
        AppRun.pastClickDebounce()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        hashtag.followButton!!.performClick()
        assertTrue(waitFor { "knitting" !in ann.followingTags })
        assertTrue(waitFor { !hashtag.followButton!!.isSelected })
    }
}
