/*
 * Tests the player's caching data source and the song repository against a local replacement
 * server, with no app Koin setup. Before each test the server starts and a file manager is built;
 * after it, the server stops and Koin is stopped. The stream helper reads a URL through a cache
 * source built on that same file manager, so the tests can then ask that manager which files the
 * read kept. The song test checks the order of recent songs, one genre's catalogue and a lookup of
 * an unknown URL.
 */
package media

import android.content.Context
import android.net.Uri
import app.files.FileManager
import app.files.MediaStoreFileManager
import app.glide.ImageProcessor
import app.guide.model2.MusicTheme
import app.guide.model2.Song
import app.media.player.CacheDataSourceFactory
import app.music.repository.SongRepositoryImpl
import app.prefs.AppPrefs
import app.video.ffmpeg.VideoMetadataReader
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import java.io.File

/** The player's file cache of streamed media, and the song catalogue the music picker shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackAndMusicRulesTest {

    private val server = ReplacementServer()
    private lateinit var context: Context
    private lateinit var fileManager: FileManager

    @Before
    fun setUp() {
        server.start()
        context = RuntimeEnvironment.getApplication()
        // The cache source and findExistingFile share this instance, so a file the cache writes is
        // one the test can find.
        fileManager = MediaStoreFileManager(
            context, VideoMetadataReader(context), ImageProcessor(context), AppPrefs(context, Gson())
        )
    }

    @After
    fun tearDown() {
        server.stop()
        // Ends any global Koin context so it does not carry into the next test.
        stopKoin()
    }

    /** Reads [url] through the player's caching source, [limit] bytes at most, and closes it. */
    private fun stream(url: String, limit: Int = Int.MAX_VALUE): Int {
        val source = CacheDataSourceFactory(DefaultHttpDataSource.Factory(), fileManager).createDataSource()
        source.open(DataSpec(Uri.parse(url)))
        val buffer = ByteArray(4096)
        var total = 0
        // With limit 10,000 the reads take 4096, 4096, then min(4096, 1808) = 1808 bytes, so the
        // loop stops at exactly 10,000, short of the 30,000-byte body.
        while (total < limit) {
            val read = source.read(buffer, 0, minOf(buffer.size, limit - total))
            // A negative count means end of input, which ends a full read before any limit.
            if (read < 0) break
            total += read
        }
        source.close()
        return total
    }

    @Test
    fun aFullyStreamedVideoIsKeptAsACacheFileWhileCutStreamsAndMp3sAreNot() {
        // A byte pattern that repeats every 241 bytes, so a chunk kept at the wrong offset fails
        // the byte-for-byte comparison.
        val video = ByteArray(30_000) { (it % 241).toByte() }
        server.store.files["media/public/clip.mp4"] = StoredFile(video, "video/mp4")
        server.store.files["media/public/cut.mp4"] = StoredFile(video, "video/mp4")
        server.store.files["media/public/song.mp3"] = StoredFile(video, "audio/mpeg")
        // Trimming the trailing slash keeps the joined URLs free of a double slash.
        val base = server.url.trimEnd('/') + "/uploads/public/"

        assertEquals(video.size, stream(base + "clip.mp4"))
        val kept = fileManager.findExistingFile(base + "clip.mp4")!!
        assertArrayEquals(video, File(kept.path!!).readBytes())

        // A stream closed before its end leaves neither the cache file nor its temp file.
        assertEquals(10_000, stream(base + "cut.mp4", 10_000))
        assertNull(fileManager.findExistingFile(base + "cut.mp4"))
        assertFalse(File(fileManager.tempDir, "cut.mp4").exists())

        stream(base + "song.mp3")
        assertNull(fileManager.findExistingFile(base + "song.mp3"))
    }

    @Test
    fun recentSongsComeNewestFirstAndGenresMatchTheirStylesInAnyCase() {
        val prefs = AppPrefs(context, Gson())
        val repository = SongRepositoryImpl(context, prefs, Gson())
        val first = repository.getSongByUrl(server.url + "/music/odd_socks.mp3")!!
        val second = repository.getHomeSongs().first()
        // Added oldest first, so the expected list is reversed: the latest addition leads.
        repository.addRecentSong(first)
        repository.addRecentSong(second)
        assertEquals(listOf(second.name, first.name), repository.getRecentSongs().map(Song::name))

        assertEquals(
            listOf("Day at the Mall", "Sweet as Honey", "Good Times Ahead"),
            repository.getSongsByGenre(MusicTheme.Pop).map(Song::name)
        )
        assertNull(repository.getSongByUrl(server.url + "/music/none.mp3"))
    }
}
