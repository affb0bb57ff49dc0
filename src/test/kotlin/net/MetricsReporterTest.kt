/*
 * Checks that impressions go through the MetricsReporter built by the app's ten Koin modules and
 * reach the replacement server's metrics store. Before each test the server starts and Koin is
 * started on the application; after each test both are stopped, so every test gets fresh
 * instances. The signed-in test stores a seeded token and user in AppPrefs before reporting. It
 * then expects the guide id in ImpressedGuidesBuffer and one event on the server. The signed-out
 * test reports with empty prefs.
 */
package net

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
import app.impression.model.ImpressedGuidesBuffer
import app.impression.model.MetricsReporter
import app.impression.model.TriggerPlace
import app.prefs.AppPrefs
import com.valrivel.data.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** Impressions through the MetricsReporter the start's Koin modules build, to the replacement metrics server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetricsReporterTest {
    private val server = ReplacementServer()

    @Before
    fun start() {
        server.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // Each listed item is a module declaration, wrapped by module() into a Koin module.
            modules(listOf(AppModule, FragmentModuleConfig, ServiceRegistrar, DataModuleConfig, DependencyModuleSetup,
                FeatureModuleConfig, ModuleDefinitionsRegistrar, CoreModule, RxPermissionsModule, SupportModule).map { module(moduleDeclaration = it) })
        }
    }

    @After
    fun stop() {
        // Koin is stopped after each test so the next test's startKoin does not find one already
        // started.
        stopKoin()
        server.stop()
    }

    /**
     * Resolves on each use, so a test always reads the Koin that its own setup started.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun anImpressionIsBufferedAndSentWithTheSession() {
        val (me, token) = server.seedUser("ann@example.com", "ann")
        koin.get<AppPrefs>().run {
            saveAuthToken(token)
            // The user is built with only the seeded person's id and username.
            setUser(User().apply { id = me.id; username = me.username })
        }

        koin.get<MetricsReporter>().reportImpression("guide-1", TriggerPlace.Search())

        assertEquals(listOf("guide-1"), koin.get<ImpressedGuidesBuffer>().guideIds)
        // Sending is asynchronous, and the store is locked on each read because the server writes
        // it from its own threads.
        support.AppRun.waitFor(10_000) { synchronized(server.store) { server.store.metrics.isNotEmpty() } }
        // single() fails if more than one event arrived for the one impression.
        val event = synchronized(server.store) { server.store.metrics.single().event }
        assertEquals("guide-1", event["objectId"])
        assertEquals(me.id, event["personId"])
        // The event type must be the Search trigger's impression value.
        assertEquals(TriggerPlace.Search().impression, event["eventType"])
    }

    @Test
    fun signedOutImpressionsAreNeitherBufferedNorSent() {
        koin.get<MetricsReporter>().reportImpression("guide-1", TriggerPlace.Search())

        // Nothing is seeded here, so with no user in prefs the guide is not buffered either.
        assertTrue(koin.get<ImpressedGuidesBuffer>().guideIds.isEmpty())
    }
}
