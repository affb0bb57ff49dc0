/*
 * Signs a person in on the replacement server, takes GuideRepository from the app's Koin, and
 * saves a one-card draft with a cover. It reads the draft back with getGuide and publishes that
 * stored form with createGuide. One test checks the server's guide for its owner, title, published
 * flag, tags, card and media. The other clears the auth token first and checks for an error with
 * nothing stored on the server.
 */
package data

import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.guide.model.MediaType
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.prefs.AppPrefs
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.AppRun
import support.AppRun.io
import support.ServerRule

/** The jobs' draft store and publishing: GuideRepository as the app's Koin builds it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class GuidePublishTest {
    private val server = ReplacementServer()

    /**
     * The rule is given the same server whose store the assertions read.
     */
    @get:Rule
    val serverRule = ServerRule(server)
    private lateinit var person: stubs.server.Person

    @Before
    fun setUp() {
        // The signed-in person's id is what the published guide's owner must equal.
        person = AppRun.signIn(server, "ann@example.com", "ann")
    }

    /**
     * The repository is looked up in Koin on each call instead of being held in a field.
     */
    private fun repository() = GlobalContext.get().get<GuideRepository>()

    private fun draft() = SelreDexEntity().apply {
        title = "Sourdough"
        tags = listOf("bread")
        cards = listOf(LocalCardEntity().apply {
            orderno = 0
            title = "Knead"
            type = Step.StepType.STEP
            // hasAudio is set so the test can check the flag reaches the server's card media.
            localMedia = mutableListOf(LocalMediaEntity(type = MediaType.Image, secureUrl = "knead.jpg", hasAudio = true))
        })
        // This cover image is the draft's only media outside the card. The finishedProductMedia
        // check counts one entry.
        cover = GuideCover(LocalMediaEntity(type = MediaType.Image, pageType = GuideSection.Cover, secureUrl = "cover.jpg"), null)
    }

    @Test
    fun savedDraftIsPublishedOnTheServer() {
        val id = io { repository().saveDraft(draft(), true) }
        // Publishing uses the draft as stored and read back, not the entity built in draft().
        val stored = io { repository().getGuide(id) }!!

        val result = io { repository().createGuide(stored) }

        assertNull(result.error)
        val guide = server.store.guides.getValue(result.data!!.guideId)
        assertEquals(person.id, guide.personId)
        assertEquals("Sourdough", guide.title)
        assertTrue(guide.published)
        assertEquals(listOf("bread"), guide.tags)
        // The card's STEP type arrives on the server as the string "step".
        assertEquals(listOf("step" to "Knead"), guide.cards.map { it.type to it.title })
        assertEquals(true, guide.cards.single().media!!.hasAudio)
        assertEquals(1, guide.finishedProductMedia.size)
    }

    @Test
    fun publishingWithoutSignInGivesAnErrorAndStoresNothing() {
        // Clearing the saved token makes the publish request unauthenticated. Saving and reading
        // the draft still succeed, as the non-null read shows.
        GlobalContext.get().get<AppPrefs>().saveAuthToken(null)
        val id = io { repository().saveDraft(draft(), true) }

        val stored = io { repository().getGuide(id) }!!

        val result = io { repository().createGuide(stored) }

        assertNull(result.data)
        assertTrue(result.error != null)
        // A failed publish must leave the server's guide store empty.
        assertTrue(server.store.guides.isEmpty())
    }
}
