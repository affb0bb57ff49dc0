/*
 * Starts a replacement server and Koin with the ten app module declarations, each wrapped into a
 * Koin module. It reads "cover_gradients" through RemoteConfigManager and expects it to equal the
 * raw resource R.raw.cover_gradients. The server's store is then given "[]", and a fetch runs with
 * a zero minimum interval. After that fetch the value must become "[]". Koin stops before the
 * server after each test.
 */
package data

import android.app.Application
import app.config.remote.GradientConfig
import app.config.remote.RemoteConfigManager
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.valrivel.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer
import support.AppRun.waitFor

/** The start's ten Koin modules give the remote config, with the bundled defaults and the server's values. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {
    private val server = ReplacementServer()

    @Before
    fun start() {
        server.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // Each listed item is a module declaration, turned into a Koin module here, and the
            // modules are passed in this order.
            modules(listOf(AppModule, FragmentModuleConfig, ServiceRegistrar, DataModuleConfig, DependencyModuleSetup,
                FeatureModuleConfig, ModuleDefinitionsRegistrar, CoreModule, RxPermissionsModule, SupportModule).map { module(moduleDeclaration = it) })
        }
    }

    @After
    fun stop() {
        // Stopping Koin clears the global context, so the next test's startKoin starts on an empty
        // context.
        stopKoin()
        server.stop()
    }

    @Test
    fun defaultsComeFromTheRawFilesAndFetchedValuesWin() {
        val koin = org.koin.core.context.GlobalContext.get()
        val gradients = koin.get<GradientConfig>()
        val manager = koin.get<RemoteConfigManager>()
        val raw = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.cover_gradients).bufferedReader().use { it.readText() }
        // The default is read through the manager that GradientConfig holds. The file's whole text
        // must come back unchanged.
        assertEquals(raw, gradients.remoteConfigManager.getString("cover_gradients"))

        // The server's value is set while holding the store's lock.
        synchronized(server.store) { server.store.remoteConfig["cover_gradients"] = "[]" }
        // As the start does with its own interval; 0 lets this fetch run again after the defaults' own.
        manager.firebaseRemoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
        manager.fetchRemoteConfig()
        // The fetch runs on its own thread, after the defaults' own fetch; its values then win.
        assertTrue(waitFor { manager.getString("cover_gradients") == "[]" })
    }
}
