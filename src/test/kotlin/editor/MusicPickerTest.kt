package editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.guide.create2.CreateGuideFragment
import app.evnevia.EvneViaFragment
import app.evnevia.SongListFragment
import app.guide.model2.MusicTheme
import app.guide.model2.Song
import app.music.repository.SongRepository
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.music.EvneViaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.texts
import support.AppRun.waitFor

/** The guide editor's music picker (EvneViaActivity), opened by the editor's music button, lists the catalogue's songs and genres, plays a song's preview from the replacement server; a chosen song comes back as the guide's music. */
@RunWith(RobolectricTestRunner::class)
class MusicPickerTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /** The picker as CreateGuideFragment opens it: the draft's music URL (or none) and the guide's storage directory. */
    private fun openPicker(musicUrl: String?) = Robolectric.buildActivity(
        EvneViaActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), EvneViaActivity::class.java)
            .putExtra("data1", musicUrl).putExtra("storage_dir", "guide-1")
    ).setup()

    private fun LinearLayout.songNames() =
        (1 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }

    private val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    @After
    fun closeEditors() = AppRun.closeEditors(editors)

    /** The editor on a new draft, opened from the launcher's home screen (AppRun.newDraftFromHome). */
    private fun openNewDraftFromHome(): Pair<GuideCreateActivity, CreateGuideFragment> {
        val editor = Robolectric.buildActivity(GuideCreateActivity::class.java, AppRun.newDraftFromHome()).also { editors += it }.setup().visible().get()
        assertTrue(waitFor { (editor.viewModel.guide?.selreDex?.rowId ?: 0L) != 0L })
        return editor to editor.supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single()
    }

    @Test
    fun aGenresSongChosenInThePickerIsReturnedAndKeptAsRecent() {
        AppRun.startFacebookSdk()
        AppRun.signIn(server, "ann@example.com", "ann")
        val (editor, fragment) = openNewDraftFromHome()
        // Ten songs were picked before, the oldest being the one picked below.
        val recent = GlobalContext.get().get<SongRepository>()
        val earlier = recent.getHomeSongs().filterNot { it.url.endsWith("day_at_the_mall.mp3") }.take(9)
        (recent.getHomeSongs().filter { it.url.endsWith("day_at_the_mall.mp3") } + earlier).forEach(recent::addRecentSong)
        // The editor's music button opens the picker for a result.
        fragment.requireView().findViewById<View>(R.id.musicOpen).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(EvneViaActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(EvneViaActivity::class.java, started).setup().get()
        val popular = activity.findViewById<LinearLayout>(R.id.popularContainer)
        assertEquals(listOf("Sweet as Honey", "Good Times Ahead", "Honeydew Morning"), popular.songNames())
        // Tapping a popular song plays its preview: the replacement server is asked for its file.
        popular.getChildAt(1).performClick()
        assertTrue(waitFor { synchronized(server.store.files) { "music/sweet_as_honey.mp3" in server.store.files } })

        // The Pop tile opens the genre's list; tapping a row picks that song.
        val tiles = activity.findViewById<ViewGroup>(R.id.genreTiles)
        (0 until tiles.childCount).map { tiles.getChildAt(it) }.first { it.tag == MusicTheme.Pop }.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SongListFragment && it.view != null } }
        val list = activity.findViewById<RecyclerView>(R.id.songsList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Day at the Mall", row.findViewById<TextView>(R.id.name).text.toString())
        row.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val song = shadowOf(activity).resultIntent.getParcelableExtra<Song>("data1")!!
        assertEquals(server.url + "/music/day_at_the_mall.mp3", song.url)
        // It is the newest of the ten recent songs, listed once.
        assertEquals(listOf(song.url) + earlier.reversed().map(Song::url), recent.getRecentSongs().map(Song::url))

        // Back in the editor, the song is the draft's music.
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        assertEquals(song.url, editor.viewModel.guide!!.selreDex.musicUrl)
    }

    @Test
    fun theDraftsOwnSongShowsAsCurrentAndRemovingItReturnsNoSong() {
        val activity = openPicker("https://example.org/uploads/my_own_song.mp3").get()
        val current = activity.findViewById<LinearLayout>(R.id.currentSongContainer)
        assertEquals(View.VISIBLE, current.visibility)
        // A URL outside the catalogue is named after its file.
        assertEquals(listOf("my own song"), current.songNames())

        current.getChildAt(1).findViewById<View>(R.id.removeButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, current.visibility)
        activity.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent?.hasExtra("data1") ?: false)
    }

    @Test
    fun removingTheCurrentSongInAGenresListReturnsNoSong() {
        val activity = openPicker(server.url + "/music/day_at_the_mall.mp3").get()
        val tiles = activity.findViewById<ViewGroup>(R.id.genreTiles)
        (0 until tiles.childCount).map { tiles.getChildAt(it) }.first { it.tag == MusicTheme.Pop }.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SongListFragment && it.view != null } }
        val list = activity.findViewById<RecyclerView>(R.id.songsList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The draft's song is the list's current one; its remove button clears it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.removeButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, activity.viewModel.currentSong.value)
        activity.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent?.hasExtra("data1") ?: false)
    }

    @Test
    fun anOwnFileThatIsNoMp3IsRefusedWithItsMessage() {
        val activity = openPicker(null).get()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<EvneViaFragment>().single()
        // The picker's result for a file whose type the resolver doesn't know as audio/mp3 or audio/mpeg.
        picker.onActivityResult(1, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.valrivel.test.files/voice_note.m4a")))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(activity.getString(R.string.invalid_music_format) in texts(activity.window.decorView))
        assertFalse(activity.isFinishing)
    }

}
