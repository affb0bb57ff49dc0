package data

import app.feed.position.FeedPositionSource
import app.guide.model2.Destination
import app.prefs.AppPrefs
import app.repository.search.SearchRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.ServerRule

/** Search as the app's SearchRepository runs it against the server, and the viewer's up-next feed paging through its results. */
@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun searchFindsGuidesPeopleAndTagsAndTheFeedPagesItsGuides() = runBlocking {
        val (pam, token) = server.seedUser("pam@example.com", "pancakepam")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        val fluffy = server.seedGuide(pam, "Fluffy pancakes", listOf("pancakes"), step("Whisk"))
        val crepes = server.seedGuide(bob, "Thin pancakes", listOf("crepes"), step("Swirl"))
        server.seedGuide(bob, "Bagels", listOf("bread"), step("Boil"))
        GlobalContext.get().get<AppPrefs>().saveAuthToken(token)
        val search = GlobalContext.get().get<SearchRepository>()

        val found = search.searchItems("pancake", 0, this)
        assertNull(found.error)
        assertEquals(setOf(fluffy.id, crepes.id), found.data!!.guides.map { it.guide.id }.toSet())
        assertEquals(listOf(pam.id), found.data!!.people.map { it.user.id })
        assertEquals(listOf("pancakes"), found.data!!.tags.map { it.tag })

        // The viewer opened from the results pages the same guides, in the results' order.
        val feed = GlobalContext.get().get<FeedPositionSource>().fetchItems(Destination.Search("pancake"), 0, 0)
        assertNull(feed.error)
        assertEquals(found.data!!.guides.map { it.guide.id }, feed.data!!.map { it.guideId })
    }

    // Step cards published from the app carry their media (the publishedGuide fragment requires it).
    private fun step(title: String) = listOf(mapOf("type" to "step", "orderno" to 0, "title" to title, "media" to mapOf("type" to "image", "key" to "$title.jpg")))
}
