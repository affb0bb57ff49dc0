/*
 * Checks the follow list view model against the replacement server with no screen. Before each
 * test the server and Koin (with the app's modules) are started, and afterwards they are stopped
 * in reverse order. The test seeds three users and their follow links, saves ann's token, builds
 * the model and polls its two LiveData values until both have arrived. It then checks who is
 * marked followed and how an update made in one list shows in the other.
 */
package profile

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
import app.guide.model2.FollowerModel
import app.prefs.AppPrefs
import app.profile.followlist.FollowListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The signed-in user's followers and following lists, loaded from the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowListRulesTest {
    private val server = ReplacementServer()

    @Before
    fun start() {
        server.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // Each of these declarations is wrapped with Koin's module builder before the list is
            // loaded.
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
     * Polls read through waitFor with a 10_000 limit, keeping the first non-null value through
     * also; if none arrives it throws an AssertionError rather than returning null.
     */
    private fun <T> await(read: () -> T?): T {
        var value: T? = null
        support.AppRun.waitFor(10_000) { read()?.also { value = it } != null }
        return value ?: throw AssertionError("nothing arrived")
    }

    @Test
    fun followersAreMarkedFollowedOnlyWhenFollowedBackAndTogglesReachTheOtherList() {
        val (ann, token) = server.seedUser("ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob", "Bob B")
        val (carl, _) = server.seedUser("carl@example.com", "carl")
        bob.follows += ann.id
        carl.follows += ann.id
        ann.follows += carl.id
        GlobalContext.get().get<AppPrefs>().saveAuthToken(token)

        val model = FollowListViewModel(GlobalContext.get().get())
        val followers = await { model.followersData.value }
        val following = await { model.followingData.value }

        // bob follows ann but isn't followed back, so he is false; carl and ann follow each other,
        // so carl is true in both lists.
        assertEquals(listOf("bob" to false, "carl" to true), followers.map { it.username to it.following })
        assertEquals(listOf("carl" to true), following.map { it.username to it.following })

        // Following bob from the followers tab puts him at the top of the following list.
        model.updateFollowing(FollowerModel(bob.id, "bob", "Bob B", null, true))
        assertEquals(listOf("bob", "carl"), model.followingData.value!!.map { it.username })
        // Unfollowing carl from the following tab unmarks him among the followers.
        model.updateFollower(FollowerModel(carl.id, "carl", "carl", null, false))
        // bob stays unmarked among the followers: following him through updateFollowing changed
        // only the following list.
        assertEquals(listOf(false, false), model.followersData.value!!.map { it.following })
    }
}
