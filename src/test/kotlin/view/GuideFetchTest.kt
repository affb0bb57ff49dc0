/*
 * Checks how a published guide is read back from ReplacementServer: each test seeds users and
 * guides on the server, fetches them through the GraphQlExecutor that the app's Koin modules
 * provide, and converts the response with PublishedGuide.fromResponse. start must run before any
 * fetch because it starts the server and then Koin. stop undoes both, so the next test can start
 * them again. fetch wraps the call in runBlocking, so each assertion sees a finished result or
 * null.
 */
package view

import android.app.Application
import app.di.AppModule
import app.di.CoreModule
import app.di.DataModuleConfig
import app.di.DependencyModuleSetup
import app.di.FeatureModuleConfig
import app.di.FragmentModuleConfig
import app.di.ModuleDefinitionsRegistrar
import app.di.RxPermissionsModule
import app.di.ServiceRegistrar
import app.di.SupportModule
import app.guide.dto.PublishedGuide
import app.guide.model.GuideSection
import app.guide.model.MediaType
import app.guide.model2.Step
import app.network.graphql.GetGuideContinuation
import app.network.graphql.GraphQlExecutor
import app.network.graphql.GuideByShortCodeCall
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/**
 * The guide the viewer opens for a /g/x/{code} link: fetched by its short code from the replacement
 * server through the start's Apollo client, and read into the viewer's PublishedGuide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideFetchTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own server
     * object, started in start and stopped in stop.
     */
    private val server = ReplacementServer()

    @Before
    fun start() {
        server.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // Each listed definition is wrapped with module(moduleDeclaration = it), so Koin
            // receives Module objects; they supply the GraphQlExecutor that fetch and
            // GetGuideContinuation look up through GlobalContext.
            modules(listOf(AppModule, FragmentModuleConfig, ServiceRegistrar, DataModuleConfig, DependencyModuleSetup,
                FeatureModuleConfig, ModuleDefinitionsRegistrar, CoreModule, RxPermissionsModule, SupportModule).map { module(moduleDeclaration = it) })
        }
    }

    @After
    fun stop() {
        // Koin is global, and startKoin fails while an application is already started, so without
        // stopKoin the next test's start would throw.
        stopKoin()
        server.stop()
    }

    private fun fetch(shortCode: String) = runBlocking {
        // A null response, as for an unknown code, stays null through ?.let; otherwise the
        // publishedGuide fragment is converted into the viewer's model.
        GuideByShortCodeCall(GlobalContext.get().get<GraphQlExecutor>(), shortCode)()?.let { PublishedGuide.fromResponse(it.fragments.publishedGuide) }
    }

    /**
     * The media map that each seeded card carries: a storage key, a type string and no audio.
     */
    private fun media(key: String, type: String) = mapOf("key" to key, "type" to type, "hasAudio" to false)

    @Test
    fun cardsKeepTheirOrderTypeStepNumberTextAndMedia() {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        // The cards are seeded out of order (orderno 2, 1, 0), so the assertions below show that
        // the reader sorts them by orderno; styleColor, set after seeding, comes back as the
        // author's styleKey.
        val seeded = server.seedGuide(ann, "Pancakes", cards = listOf(
            mapOf("type" to "step", "orderno" to 2, "title" to "Flip", "media" to media("u/flip.mp4", "video")),
            mapOf("type" to "info", "orderno" to 1, "title" to "You need eggs", "media" to media("u/eggs.jpg", "image")),
            mapOf("type" to "step", "orderno" to 0, "title" to "Whisk", "media" to media("u/whisk.jpg", "image")),
        )).apply { styleColor = "peach"; emoji = "🥞" }

        val guide = fetch(seeded.shortCode)!!

        assertEquals(seeded.id, guide.guideId)
        assertEquals("Pancakes", guide.subtitle)
        assertEquals(seeded.shortCode, guide.slug)
        assertEquals("peach", guide.author!!.styleKey)
        assertEquals("ann", guide.user!!.username)
        val cards = guide.cards!!
        assertEquals(listOf(Step.StepType.STEP, Step.StepType.INFO, Step.StepType.STEP), cards.map { it.type })
        assertEquals(listOf("Whisk", "You need eggs", "Flip"), cards.map { it.text })
        assertEquals(listOf(0, 1, 2), cards.map { it.position })
        // Step numbers count the steps only; the info card has none.
        assertEquals(listOf(1, null, 2), cards.map { it.stepNumber })
        // The media type follows each card's media type string: the two jpg cards read as images
        // and the mp4 card reads as a video.
        assertEquals(listOf(MediaType.Image, MediaType.Image, MediaType.Video), cards.map { it.media!!.type })
        assertEquals(listOf(GuideSection.Step, GuideSection.Info, GuideSection.Step), cards.map { it.media!!.role })
        // Only the file name after the last slash is compared, so the check holds whatever host
        // and path prefix the video URL gets.
        assertEquals("flip.mp4", cards[2].media!!.resolveSource()!!.getVideoUrl().substringAfterLast('/'))
        // No cover media was published: the covers stand, both empty.
        assertNull(guide.covers!!.getPreferredMedia())
    }

    @Test
    fun anUnknownShortCodeOrIdGivesNoGuide() {
        // "nope" matches no seeded guide, so both the short-code call and the id call give null
        // instead of throwing.
        assertNull(fetch("nope"))
        assertNull(runBlocking { GetGuideContinuation(GlobalContext.get().get(), "nope")() })
    }

    /** Screens that open the viewer with a guide id fetch it by id: the same guide as by its code. */
    @Test
    fun aGuideFetchedByIdReadsAsByItsShortCode() {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        val seeded = server.seedGuide(ann, "Tea", cards = listOf(mapOf("type" to "step", "orderno" to 0, "title" to "Boil", "media" to media("u/boil.jpg", "image"))))
            .apply { styleColor = "green"; emoji = "🍵" }

        // Fetches by the seeded id instead of the short code, then converts with the same
        // fromResponse.
        val byId = runBlocking { GetGuideContinuation(GlobalContext.get().get(), seeded.id)() }!!.let { PublishedGuide.fromResponse(it.fragments.publishedGuide) }

        assertEquals(listOf(seeded.id, "Tea", seeded.shortCode), listOf(byId.guideId, byId.subtitle, byId.slug))
        assertEquals(listOf("Boil"), byId.cards!!.map { it.text })
        // The card ids must match those from a short-code fetch, so the two paths give the same
        // cards and not just the same texts.
        assertEquals(fetch(seeded.shortCode)!!.cards!!.map { it.cardId }, byId.cards!!.map { it.cardId })
    }
}
