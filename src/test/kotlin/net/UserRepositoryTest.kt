/*
 * Follows, unfollows and loads profiles through the UserRepository that the app's Koin builds,
 * against the replacement server. Each test starts the server and Koin and stops both afterwards.
 * signIn stores only a token in AppPrefs, and requests made after it are sent with that token.
 * Without it the server answers "Not authenticated". The last test observes the current user and
 * checks that the profile ends up in AppPrefs.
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
import app.prefs.AppPrefs
import app.prefs.ServiceException
import app.user.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * The user repository as the start's ten Koin modules build it (Apollo on the OkHttp client whose
 * AuthHeaderInterceptor sends the stored token), against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryTest {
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

    private val repository get() = GlobalContext.get().get<UserRepository>()

    /**
     * Only the token is stored, and no user object.
     */
    private fun signIn(token: String) = GlobalContext.get().get<AppPrefs>().saveAuthToken(token)

    @Test
    fun followAndUnfollowAPersonWithTheStoredToken() = runBlocking {
        val (me, token) = server.seedUser("ann@example.com", "ann")
        val (other, _) = server.seedUser("bob@example.com", "bob", "Bob B")
        signIn(token)

        // updateUser follows the given person and returns that person.
        val followed = repository.updateUser(other.id)
        assertNull(followed.error)
        assertEquals("bob", followed.data!!.username)
        // getUserIds returns the set of ids the signed-in person follows.
        assertEquals(hashSetOf(other.id), repository.getUserIds().data)

        // The profile of the followed person lists the signed-in one among its followers.
        val profile = repository.fetchUser(other.id).data!!
        assertEquals("Bob B", profile.name)
        // Both sides of the follow are checked: Bob's followedBy, and the follows of the loaded
        // current user.
        assertEquals(listOf(me.id), profile.followedBy!!.map { it.id })
        assertEquals(listOf(other.id), repository.loadCurrentUser().data!!.follows!!.map { it.id })

        // findUser undoes the follow, after which the followed set is empty.
        assertNull(repository.findUser(other.id).error)
        assertEquals(emptySet<String>(), repository.getUserIds().data)
    }

    @Test
    fun signedOutRequestsGoWithoutTokenAndFail() = runBlocking {
        // No token is stored here, so the request goes out signed out.
        val (other, _) = server.seedUser("bob@example.com", "bob")

        val follow = repository.updateUser(other.id)

        assertNull(follow.data)
        assertEquals("Not authenticated", (follow.error as ServiceException).firstError()?.message)
        // The server store confirms that no one follows Bob.
        assertTrue(other.id !in server.store.people.values.flatMap { it.follows })
    }

    @Test
    fun observeUserStoresTheSignedInProfile() {
        val (me, token) = server.seedUser("ann@example.com", "ann")
        // The tag is added on the server before sign-in, so it can only reach prefs through the
        // fetched profile.
        me.followingTags += "cats"
        signIn(token)
        val prefs = GlobalContext.get().get<AppPrefs>()

        var stored: String? = null
        // Prefs are read once data arrives, which shows the profile was saved before the observer
        // ran.
        repository.observeUser().observeForever { if (it.data != null) stored = prefs.getUser()?.followingTags?.joinToString() }
        support.AppRun.waitFor(10_000) { stored != null }

        assertEquals("cats", stored)
        // The stored profile is the seeded person's.
        assertEquals(me.id, prefs.getUser()!!.id)
    }
}
