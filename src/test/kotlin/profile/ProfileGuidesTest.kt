/*
 * Seeds people and guides on the replacement server and signs in as one of them by saving the
 * token in AppPrefs. It then asks the app's UserProfileGuideRepository, taken from Koin, for that
 * person's guides, with and without a tag filter.
 */
package profile

import app.feed.position.FeedCacheMode
import app.guide.model2.ProfileFilter
import app.guide.profile.repository.UserProfileGuideRepository
import app.prefs.AppPrefs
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
import java.time.Instant

/** A profile's guides as its tabs page them from the server: all of them, or those of one tag (personGuidesForTag). */
@RunWith(RobolectricTestRunner::class)
class ProfileGuidesTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun tagFilterPagesOnlyThatTagsGuidesOfThePerson() = runBlocking {
        val (ann, token) = server.seedUser("ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        // One view for Rye loaf here and two for Sourdough below set the expected order, with
        // Sourdough first.
        server.seedGuide(ann, "Rye loaf", listOf("bread"), step("Rye loaf")).viewTimes += Instant.now()
        server.seedGuide(ann, "Sourdough", listOf("bread"), step("Sourdough")).apply { repeat(2) { viewTimes += Instant.now() } }
        // Ann's pasta guide is left out of the bread filter but is counted when unfiltered.
        server.seedGuide(ann, "Pesto", listOf("pasta"), step("Pesto"))
        // Another person's bread guide must not appear in Ann's tag results.
        server.seedGuide(bob, "Bob's bagels", listOf("bread"), step("Bagels"))
        // The token is saved so that the repository's requests are made as Ann.
        GlobalContext.get().get<AppPrefs>().saveAuthToken(token)
        val repository = GlobalContext.get().get<UserProfileGuideRepository>()

        val bread = repository.fetchPersonGuides(ann.id, ProfileFilter.Tag("bread"), true, null, FeedCacheMode.None)
        assertNull(bread.error)
        // Most viewed first, as the tag's top guides.
        assertEquals(listOf("Sourdough", "Rye loaf"), bread.data!!.map { it.guide.title })

        val all = repository.fetchPersonGuides(ann.id, ProfileFilter.Unfiltered, true, null, FeedCacheMode.None)
        // The titles are compared as a set, since the unfiltered order is not under test.
        assertEquals(setOf("Rye loaf", "Sourdough", "Pesto"), all.data!!.map { it.guide.title }.toSet())
    }

    // Step cards published from the app carry their media (the publishedGuide fragment requires it).
    private fun step(title: String) = listOf(mapOf("type" to "step", "orderno" to 0, "title" to title, "media" to mapOf("type" to "image", "key" to "$title.jpg")))
}
