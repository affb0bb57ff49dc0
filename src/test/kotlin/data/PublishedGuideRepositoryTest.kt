/*
 * Builds PublishedGuideRepositoryImpl from three parts: a GraphQlExecutor whose requests carry one
 * person's Bearer token, an in-memory ValrivelDB's publishedGuideDao, and new AppPrefs. Guides are
 * seeded on the server under one person. The tests check another person's viewer calls, paging a
 * page into the local DAO and removing it again, and that a missing guide gives neither data nor
 * error while deleting someone else's guide throws. The server starts before each test, and after
 * it the server stops and the database closes.
 */
package data

import android.app.Application
import androidx.room.Room
import app.guide.model2.Step
import app.guide.profile.api.PublishedGuideRepositoryImpl
import com.valrivel.data.db.ValrivelDB
import app.network.ServerAddress
import app.network.graphql.GraphQlExecutor
import app.prefs.AppPrefs
import app.prefs.ServiceException
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/** The published guides repository against the replacement server: the viewer's calls and the published section's paging. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublishedGuideRepositoryTest {
    private val server = ReplacementServer()

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
        // The database is closed after the server, because the field is built once per test
        // instance.
        db.close()
    }

    /** The app's database in memory: the store of published guides is its Room DAO. */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ValrivelDB::class.java).allowMainThreadQueries().build()

    /**
     * Each repository gets its own OkHttp client, which sends the given token on every request.
     */
    private fun repository(token: String): PublishedGuideRepositoryImpl {
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val api = GraphQlExecutor(ApolloClient.builder().serverUrl(ServerAddress.of("https://api.service.example/api", "/api")).okHttpClient(http).build())
        return PublishedGuideRepositoryImpl(api, db.publishedGuideDao(), AppPrefs(RuntimeEnvironment.getApplication(), Gson()))
    }

    /** A published guide as the app publishes one: a style colour, an emoji and a step with its media. */
    private fun guide(person: stubs.server.Person, title: String) = server.seedGuide(person, title, cards = listOf(
        mapOf("type" to "step", "orderno" to 0, "title" to title, "media" to mapOf("key" to "u/$title.jpg", "type" to "image", "hasAudio" to false))
    )).apply { styleColor = "peach"; emoji = "🪢" }

    @Test
    fun viewerOpensLikesReportsAndRecordsAView() = runBlocking {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        val (_, bobToken) = server.seedUser("bob@example.com", "bob")
        val guide = guide(ann, "Knots")
        val repository = repository(bobToken)

        // Bob opens Ann's guide by its short code. The subtitle carries the seeded title, and the
        // user is the author.
        val opened = repository.getGuideByShortCode(guide.shortCode)
        assertNull(opened.error)
        assertEquals("Knots", opened.data?.subtitle)
        assertEquals(ann.id, opened.data?.user?.id)

        // Liking returns the guide's id and adds an entry to the server guide's likes.
        assertEquals(guide.id, repository.setLiked(guide.id, true).data?.guideId)
        assertTrue(guide.likes.isNotEmpty())
        assertEquals(true, repository.recordGuideView(guide.id).data)
        assertEquals(1, guide.viewTimes.size)
        assertEquals(true, repository.reportGuide(guide.id).data)
        assertEquals(true, repository.reportPerson(ann.id).data)
        // Reports are kept in the order made, each paired with its kind.
        assertEquals(listOf(guide.id to "guide", ann.id to "person"), server.store.reports)
        assertEquals(true, repository.sendEmbedEmail(guide.id).data)
        // The embed email lands in the server's outbox, and its body contains the guide's short
        // code.
        assertTrue(server.store.outbox.single().body.contains(guide.shortCode))
    }

    @Test
    fun publishedPagesAreStoredAndDroppedAgain() = runBlocking {
        val (ann, token) = server.seedUser("ann@example.com", "ann")
        val ids = listOf("One", "Two", "Three").map { guide(ann, it).id }
        val repository = repository(token)

        // Three guides are paged with offset 1 and size 2, which gives two. Only those two are
        // stored locally, so the local total is 2, not the server's 3.
        val page = repository.getGuidesPage(pageSize = 2, offset = 1)

        assertEquals(2, page.data?.size)
        assertEquals(2, repository.getTotalGuideCount())
        val stored = db.publishedGuideDao().getGuide(page.data!![0].guideId).publishedGuide
        assertEquals(page.data!![0].subtitle, stored.subtitle)
        // The server's styleColor "peach" is stored as the author's styleKey.
        assertEquals("peach", stored.author?.styleKey)
        // The card type "step" is stored as Step.StepType.STEP.
        assertEquals(listOf(Step.StepType.STEP), stored.cards?.map { it.type })
        assertEquals(page.data!![0].cards!![0].media?.fileName, stored.cards!![0].media?.fileName)
        // getGuideIds reports all three seeded ids, not just the stored page.
        assertEquals(ids.toSet(), repository.getGuideIds().data?.toSet())
        // Removing the page's ids clears the local store, so the total drops to 0.
        repository.removeGuides(page.data?.map { it.guideId })
        assertEquals(0, repository.getTotalGuideCount())
    }

    @Test
    fun missingGuideIsNoDataAndAForeignDeleteFails() = runBlocking {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        val (_, bobToken) = server.seedUser("bob@example.com", "bob")
        val guide = guide(ann, "Knots")
        val repository = repository(bobToken)

        // An unknown id gives null data and null error, so a guide that is not found is not
        // treated as a failure.
        val missing = repository.getGuideById("no-such-guide")
        assertNull(missing.data)
        assertNull(missing.error)

        // deleteGuide throws a ServiceException instead of returning an error result, and the
        // guide stays in the server's store.
        try {
            repository.deleteGuide(guide.id)
            fail("deleting another person's guide must fail")
        } catch (e: ServiceException) {
            assertEquals("Not allowed", e.firstError()?.message)
        }
        assertTrue(server.store.guides.containsKey(guide.id))
    }
}
