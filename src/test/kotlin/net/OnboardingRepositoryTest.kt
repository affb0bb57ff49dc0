/*
 * Signs in and asks for a password reset through the OnboardingRepository that the app's ten Koin
 * modules build, against the replacement server. Each test starts the server and Koin and stops
 * both afterwards, so singletons do not carry over between tests. result waits for the first Data
 * that is no longer loading, so each call reads just the answer. The tests check that the server's
 * token comes back, and that error bodies become ServiceExceptions of the matching type.
 */
package net

import android.app.Application
import androidx.lifecycle.LiveData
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
import app.prefs.Data
import app.prefs.ServiceException
import app.repository.onboarding.OnboardingRepository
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

/** Sign-in requests through the REST API as the start's Koin modules build it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingRepositoryTest {
    private val server = ReplacementServer()

    @Before
    fun start() {
        server.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(AppModule, FragmentModuleConfig, ServiceRegistrar, DataModuleConfig, DependencyModuleSetup,
                FeatureModuleConfig, ModuleDefinitionsRegistrar, CoreModule, RxPermissionsModule, SupportModule).map { module(moduleDeclaration = it) })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Resolved on each use from the Koin of the running test.
     */
    private val repository get() = GlobalContext.get().get<OnboardingRepository>()

    /** The first value after loading. */
    private fun <T> LiveData<Data<T>>.result(): Data<T> {
        var result: Data<T>? = null
        // Emissions that are still loading are skipped, so only a final data or error is kept. The
        // observer is never removed.
        observeForever { if (!it.loading) result = it }
        // If nothing arrives within 10 s, the !! below fails the test.
        support.AppRun.waitFor(10_000) { result != null }
        return result!!
    }

    @Test
    fun signInGivesTheServersToken() {
        val (me, _) = server.seedUser("ann@example.com", "ann", password = "secret12")

        // The password matches the seeded one, so the answer carries a token.
        val token = repository.login("ann@example.com", "secret12").result().data!!.token

        // The server maps each token it issues to its person's id, so this shows the token came
        // from this sign-in.
        assertEquals(me.id, server.store.tokens[token])
    }

    @Test
    fun errorBodiesBecomeServiceExceptionsOfTheirType() {
        server.seedUser("ann@example.com", "ann")

        // An unknown email maps to the reset-password user-not-found type.
        val forgot = repository.forgotPassword("nobody@example.com").result()
        assertEquals(ServiceException.ErrorType.RESET_PASSWORD_USER_NOT_FOUND_ERROR, (forgot.error as ServiceException).type)
        val wrong = repository.login("ann@example.com", "wrong").result()
        assertNull(wrong.data)
        // A wrong password gives no data and the generic type.
        assertEquals(ServiceException.ErrorType.GENERIC_ERROR, (wrong.error as ServiceException).type)
        // The HTTP response is kept on the exception, and here its status is 403.
        assertEquals(403, (wrong.error as ServiceException).response?.code())
    }
}
