package support

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.guide.model.MediaType
import app.selredex.entity.LocalMediaEntity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.advanced.AdvancedModeFragment
import androidx.viewpager2.widget.ViewPager2
import app.home.published.ValrivelSectionFragment as PublishedSectionFragment
import app.prefs.AppPrefs
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.home.HomeActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.Person
import stubs.server.ReplacementServer

/** A signed-in user "ann" on a running [server] with the Facebook SDK started, for the tests that open the guide editor; closes the [editors] a test opened afterwards. */
class EditorRule(val server: ReplacementServer = ReplacementServer()) : ExternalResource() {
    val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    override fun apply(base: Statement, description: Description): Statement = ServerRule(server).apply(super.apply(base, description), description)

    override fun before() {
        AppRun.startFacebookSdk()
        AppRun.signIn(server, "ann@example.com", "ann")
    }

    override fun after() = AppRun.closeEditors(editors)
}

/** Shared by the Robolectric tests that start com.valrivel.ValrivelApp. */
object AppRun {
    /** Stops Koin and clears the process-wide singletons and caches that outlive a test; Robolectric starts the app again for each test. */
    fun reset() {
        stopKoin()
        for ((type, field) in listOf(com.cloudinary.android.MediaManager::class.java to "_instance", com.segment.analytics.Analytics::class.java to "singleton"))
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        // FileProvider keeps each authority's roots, which lie in this test's own data directory.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper until [done] holds (the app's requests run on background threads); returns [done]. */
    fun waitFor(millis: Long = 15_000, done: () -> Boolean): Boolean {
        // Counted in sleeps rather than read from the wall clock.
        for (round in 0 until millis / 20) {
            if (done()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Runs [block] (a Room call) on a background thread while the main looper keeps running, as the app's own calls run; returns its result. */
    fun <T> io(block: suspend () -> T): T {
        val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
        val result = executor.submit<T> { kotlinx.coroutines.runBlocking { block() } }
        executor.shutdown()
        check(waitFor(60_000) { result.isDone }) { "the background call did not end" }
        return result.get()
    }

    /** Seeds a user on [server] and leaves the app signed in as that user (its token and stored user), as a finished sign-in does. */
    fun signIn(server: ReplacementServer, email: String, username: String): Person {
        val (person, token) = server.seedUser(email, username)
        val prefs = GlobalContext.get().get<AppPrefs>()
        prefs.setUser(User().apply { id = person.id; this.username = username })
        prefs.saveAuthToken(token)
        return person
    }

    /** Home as the launcher (DeepLinkRouterActivity) opens it for the stored user. */
    fun startHome(): HomeActivity {
        Robolectric.buildActivity(DeepLinkRouterActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        return Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
    }

    /** The launcher's home screen, its "my guides" tab, then the published section's create button: the editor's intent it starts (a new draft). */
    fun newDraftFromHome(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val home = startHome()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myJumpropes
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        var published: Fragment? = null
        assertTrue(waitFor { fragments(home.supportFragmentManager).firstOrNull { it is PublishedSectionFragment && it.isResumed }?.also { published = it } != null })
        published!!.requireView().findViewById<View>(R.id.createValrivelButton).performClick()
        var started: Intent? = null
        assertTrue(waitFor { (app.nextStartedActivity ?: shadowOf(home).nextStartedActivityForResult?.intent)?.also { started = it } != null })
        assertEquals(GuideCreateActivity::class.java.name, started!!.component!!.className)
        return started!!
    }

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** A test-pattern video of [seconds] made by ffmpeg in the app's files (the player's disk cache owns the cache folder and deletes what else lies there), named [name]; with [sound], a tone in stereo at 48 kHz as phones record it. */
    fun testVideo(name: String, seconds: Int, size: String = "320x240", rate: Int = 10, sound: Boolean = false): File {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { parentFile!!.mkdirs() }
        val tone = if (sound) listOf("-f", "lavfi", "-i", "sine=duration=$seconds:sample_rate=48000", "-ac", "2") else emptyList()
        val process = ProcessBuilder(
            listOf("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=$rate") + tone +
                listOf("-pix_fmt", "yuv420p", file.path)
        ).redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return file
    }

    /** Lets the app's one-second click debounce (DebouncedClickListener, on the wall clock) pass, so that a view's next click counts. */
    fun pastClickDebounce() = Thread.sleep(1_100)

    /** Starts the Facebook SDK through its init provider, as the device does at the app's start (this build doesn't merge the SDK's manifest); the editor's analytics use its app-events logger. */
    fun startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.valrivel.android.FacebookInitProvider")
    }

    /**
     * Closes the guide editors a test opened, so their scopes end and no saveDraft waiting to resume on the main looper
     * keeps a Room transaction thread after the test. An editor that already saved its state (a dialog shown on its way
     * out) can't pause again: destroying it is enough.
     */
    fun closeEditors(editors: List<ActivityController<*>>) {
        // Their posted view actions run first, while the views still exist.
        shadowOf(Looper.getMainLooper()).idle()
        editors.forEach { runCatching { it.destroy() } }
        waitFor(500) { false }
    }

    /** A test-pattern video of [seconds] in the app's files, as a card's media. */
    fun videoMedia(seconds: Int = 6) = LocalMediaEntity(type = MediaType.Video).apply { localOriginalFileUri = android.net.Uri.fromFile(testVideo("clip.mp4", seconds)).toString() }

    /** A stored draft "Pancakes" with a cover picture (or the cover video [coverVideo]) and one step card holding [media], opened in the editor (GuideCreateActivity, kept in [editors]). */
    fun openDraft(editors: MutableList<ActivityController<GuideCreateActivity>>, media: List<LocalMediaEntity> = listOf(videoMedia()), coverVideo: LocalMediaEntity? = null): GuideCreateActivity {
        val application = RuntimeEnvironment.getApplication()
        val id = io {
            GlobalContext.get().get<app.guide.repository.GuideRepository>().saveDraft(app.selredex.entity.SelreDexEntity().apply {
                title = "Pancakes"
                cover = app.guide.model.GuideCover(LocalMediaEntity(type = MediaType.Image).apply {
                    localOriginalFileUri = android.net.Uri.fromFile(File(application.filesDir, "cover.png").apply { writeBytes(ByteArray(64)) }).toString()
                }.takeIf { coverVideo == null }, coverVideo)
                cards = listOf(app.selredex.entity.LocalCardEntity().apply {
                    orderno = 1
                    type = app.guide.model2.Step.StepType.STEP
                    localMedia = media.toMutableList()
                })
            }, false)
        }
        val intent = Intent(application, GuideCreateActivity::class.java).putExtra("id", id).putExtra("mode", app.guide.create.GuideMode.Create)
        val activity = Robolectric.buildActivity(GuideCreateActivity::class.java, intent).also { editors += it }.setup().visible().get()
        assertTrue(waitFor { activity.viewModel.guide?.cards?.size == 1 })
        return activity
    }

    /** The draft's step card (or its card of [type]) clicked in the editor's list (its card edit); returns the advanced editor (the card tools) it opens. */
    fun openAdvanced(activity: GuideCreateActivity, type: app.guide.model2.Step.StepType = app.guide.model2.Step.StepType.STEP): AdvancedModeFragment {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as app.guide.create2.GuideAdapter
        val isStep = { child: View -> (adapter.items.getOrNull(list.getChildAdapterPosition(child)) as? app.guide.model2.GuideCreateCardModel)?.card?.type == type }
        assertTrue(waitFor { (0 until list.childCount).any { isStep(list.getChildAt(it)) } })
        pastClickDebounce()
        (0 until list.childCount).map { list.getChildAt(it) }.first(isStep).findViewById<View>(R.id.aspectKeeper).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val advanced = activity.supportFragmentManager.fragments.filterIsInstance<AdvancedModeFragment>().single()
        assertTrue(waitFor { advanced.requireAdapter().itemCount == 1 })
        return advanced
    }

    /** [button] of the advanced editor tapped; returns the tool of type [T] it opens among its children. */
    inline fun <reified T : Fragment> AdvancedModeFragment.tap(button: View): T {
        button.performClick()
        childFragmentManager.executePendingTransactions()
        return childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The effects button's menu and [effect] in it; returns the tool of type [T] it opens. */
    inline fun <reified T : Fragment> AdvancedModeFragment.effect(effect: Int): T {
        tap<app.effect.menu.EffectMenuFragment>(vb.effectsButton).requireView().findViewById<View>(effect).performClick()
        childFragmentManager.executePendingTransactions()
        return childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The card edit (if open) closed by its done button, then the editor's preview button (the draft's media processed, no upload); returns the card's stored media once processed into a file other than [previous]. */
    fun previewProcessed(activity: GuideCreateActivity, advanced: AdvancedModeFragment?, previous: String? = null): LocalMediaEntity {
        advanced?.let {
            pastClickDebounce()
            it.vb.doneButton.performClick()
            activity.supportFragmentManager.executePendingTransactions()
        }
        pastClickDebounce()
        activity.supportFragmentManager.fragments.filterIsInstance<app.guide.create2.CreateGuideFragment>().single().requireView().findViewById<View>(R.id.previewOpen).performClick()
        var media: LocalMediaEntity? = null
        val stored = { io { GlobalContext.get().get<app.guide.repository.GuideRepository>().getGuide(activity.viewModel.guide!!.selreDex.rowId) }!!.cards!!.single().card.localMedia.single() }
        val processed = waitFor(60_000) { stored().also { media = it }.let { it.state == app.selredex.entity.MediaProcessingState.ToUpload && it.localEditedFileUri != previous } }
        assertTrue("$media", processed)
        return media!!
    }

    /** The streams of the file at [uri] as ffprobe reads them: "type codec seconds" each (seconds to one decimal, null for a still). */
    fun streams(uri: String?): List<String> = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,codec_name,duration", "-of", "csv=p=0", android.net.Uri.parse(uri).path)
        .start().inputStream.bufferedReader().readLines().map { it.split(",").let { (codec, type, seconds) -> "$type $codec ${seconds.toDoubleOrNull()?.let { s -> "%.1f".format(java.util.Locale.US, s) }}" } }

    /** Whether the preview of the card editor's shown page is set to play (its player's playWhenReady). */
    fun AdvancedModeFragment.previewPlays(): Boolean {
        val preview = requireAdapter().findHolder(vb.viewPager.currentItem)!!.mediaPreview
        val player = preview.javaClass.getDeclaredMethod("getMediaPlayer").apply { isAccessible = true }.invoke(preview) as app.media.player.MediaPlayer
        return player.primaryPlayer?.playWhenReady == true
    }

    /** The texts of every TextView under [view], depth first. */
    fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
