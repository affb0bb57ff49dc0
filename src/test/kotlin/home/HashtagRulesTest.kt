package home

import android.app.Application
import android.os.Looper
import app.data.repository.hashtag.HashtagRepository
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
import app.feature.creators.FeaturedCreatorsDataLoader
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.GuideGridItem
import app.guide.model2.ImageUri
import app.guide.store.ListListener
import app.hashtag.HashtagViewModel
import app.impression.model.BufferedMetricsSink
import app.impression.model.MetricsReporter
import app.prefs.AppPrefs
import app.prefs.Data
import app.user.repository.UserRepository
import com.google.gson.Gson
import com.valrivel.data.models.FeaturedCreator
import com.valrivel.data.models.SkinnyGuide
import com.valrivel.data.models.SkinnyUser
import com.valrivel.data.models.User
import support.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/**
 * The hashtag screen's rules: pages of 20 with the page advancing only on a full one, errors
 * reaching the screen, the followed state read from the stored user's tags before the server's,
 * and the tag's featured creators marked with whom the signed-in user follows (the user
 * repository as the start builds it, against the replacement server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HashtagRulesTest {
    private val server = ReplacementServer()

    /** The tag store's answers, by offset; records what was asked. */
    private class TagStore : HashtagRepository {
        val pages = mutableMapOf<Int, Data<List<GuideGridItem>>>()
        val offsets = mutableListOf<Int>()
        val following = mutableListOf<String>()
        var followingFetches = 0
        var creators = Data(FeedItem.FeedFeaturedCreators(emptyList()))

        override suspend fun fetchFollowingTags() = Data<List<String>>(following.toList()).also { followingFetches++ }
        override suspend fun followTag(tag: String) = Data<List<String>>(following.apply { add(tag) }.toList())
        override suspend fun unfollowTag(tag: String) = Data<List<String>>(following.apply { remove(tag) }.toList())
        override suspend fun fetchFeaturedCreatorsByTag(tag: String) = creators
        override fun evictTag(tag: String) {}
        override suspend fun fetchTopGuidesByTag(tag: String?, offset: Int, forceRefresh: Boolean) = page(offset)
        override suspend fun fetchRecentGuidesByTag(tag: String?, offset: Int, forceRefresh: Boolean) = page(offset)
        private fun page(offset: Int) = pages[offset].also { offsets += offset } ?: Data()
        override fun getItems(key: Destination) = emptyList<GuideGridItem>()
        override fun getKey(item: Destination): String? = null
        override fun addListener(key: Destination, listener: ListListener<Destination, GuideGridItem>) {}
        override fun removeListener(listener: ListListener<Destination, GuideGridItem>) = false
        override fun getCount(key: Destination) = 0
    }

    private val store = TagStore()
    private val koin get() = GlobalContext.get()
    private val prefs get() = koin.get<AppPrefs>()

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

    private fun viewModel() = HashtagViewModel(store, prefs, FeaturedCreatorsDataLoader(store, koin.get<UserRepository>()), Gson(), BufferedMetricsSink(koin.get<MetricsReporter>()))

    private fun guides(count: Int) = Data<List<GuideGridItem>>(List(count) { GuideGridItem(SkinnyGuide(id = "g$it"), ImageUri.Empty, ImageUri.Empty) })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for work the view model hands to other threads, then for what it posts back. */
    private fun waitFor(done: () -> Boolean) = assertTrue(AppRun.waitFor(10_000, done))

    @Test
    fun pagesOfTwentyAndErrors() {
        val vm = viewModel()
        store.pages[0] = guides(20)
        store.pages[20] = guides(5)
        vm.fetchTopGuides("baking", reset = true)
        idle()
        assertEquals(FeedUpdateType.Replace(), (vm.topItems.value as FeedResult.FeedItems).type)
        assertEquals(20, (vm.topItems.value as FeedResult.FeedItems).feedItems.size)
        assertTrue(vm.topHasMore.value!!)
        assertEquals(false to FeedUpdateType.Replace(), vm.topGuides.value)

        // A short page ends paging and does not advance: the next call asks for offset 20 again.
        vm.fetchTopGuides("baking", reset = false)
        idle()
        assertEquals(FeedResult.FeedItems(guides(5).data!!, FeedUpdateType.Append), vm.topItems.value)
        assertFalse(vm.topHasMore.value!!)
        vm.fetchTopGuides("baking", reset = false)
        assertEquals(listOf(0, 20, 20), store.offsets)

        // A failed page reaches the screen's error and ends the loading state.
        val failure = IllegalStateException("no network")
        store.pages[0] = Data(error = failure)
        vm.fetchRecentGuides("baking", reset = true)
        idle()
        assertEquals(failure, vm.errorLiveData.value)
        assertEquals(false to FeedUpdateType.Replace(), vm.recentGuides.value)
    }

    @Test
    fun followedStateAndFollowedCreators() {
        val (me, token) = server.seedUser("ann@example.com", "ann")
        val (maker, _) = server.seedUser("bob@example.com", "bob")
        prefs.saveAuthToken(token)
        prefs.saveUser(User().apply { id = me.id; username = "ann"; followingTags = listOf("#Baking") })
        val vm = viewModel()

        // The stored user's tags answer, in any spelling, without asking the server.
        vm.isFollowingTag("baking")
        idle()
        assertTrue(vm.following.value!!)
        assertEquals(0, store.followingFetches)

        // Following another tag shows it at once and keeps the server's list on the user.
        vm.setFollowingTag(true, "knots")
        idle()
        assertTrue(vm.following.value!!)
        waitFor { prefs.getUser()!!.followingTags == listOf("knots") }

        // The featured creators are marked with whom the signed-in user follows.
        koin.get<UserRepository>().let { kotlinx.coroutines.runBlocking { it.updateUser(maker.id) } }
        store.creators = Data(FeedItem.FeedFeaturedCreators(listOf(
            FeaturedCreator(SkinnyUser(maker.id, "bob", "bob", null)), FeaturedCreator(SkinnyUser("other", "eve", "Eve", null)))))
        vm.fetchTags("knots")
        waitFor { vm.featuredCreators.value!!.creators.size == 2 }
        assertEquals(listOf(true, false), vm.featuredCreators.value!!.creators.map { it.user.isFollowedByMe })
    }
}
