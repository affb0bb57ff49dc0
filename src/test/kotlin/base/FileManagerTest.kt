/*
 * Tests MediaStoreFileManager, built by hand with real collaborators. It copies picked media into
 * a named folder under filesDir, finds cached thumbnails and stored videos by url, and moves a
 * cached download into its folder; ThumbnailLoader swaps a url for its cached thumb. Files are
 * written into the Robolectric context's cacheDir and filesDir, and results are compared as file
 * uris.
 */
package base

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import app.files.FileManager
import app.files.MediaStoreFileManager
import app.files.SaveResult
import app.glide.ImageProcessor
import app.glide.ThumbnailLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import org.junit.After
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import app.prefs.AppPrefs
import app.video.ffmpeg.VideoMetadataReader
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileManagerTest {

    private lateinit var context: Context
    private lateinit var fileManager: FileManager

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Built directly, not through Koin; only the Glide test registers it in Koin.
        fileManager = MediaStoreFileManager(
            context, VideoMetadataReader(context), ImageProcessor(context), AppPrefs(context, Gson())
        )
    }

    @After
    fun tearDown() {
        // The Glide test starts Koin, and startKoin throws if Koin is already running, so it is
        // stopped after every test.
        stopKoin()
    }

    @Test
    fun importedMediaIsCopiedByteForByteIntoTheNamedFilesFolderUnderAFreshName() = runBlocking {
        // Byte i is i % 251, so the content varies along the file, and a truncated or shifted copy
        // fails assertArrayEquals.
        val bytes = ByteArray(20_000) { (it % 251).toByte() }
        val source = File(context.cacheDir, "picked.mp4").apply { writeBytes(bytes) }
        val progress = mutableListOf<Float>()

        // Arguments: mime type, source uri, folder under filesDir, name prefix and progress
        // callback.
        val first = fileManager.copyFileToAppDir("video/mp4", Uri.fromFile(source), "drafts/user_7", "clip_") {
            progress.add(it)
        }!!.toFile()
        // The same source again, with no prefix and no callback.
        val second = fileManager.copyFileToAppDir("video/mp4", Uri.fromFile(source), "drafts/user_7")!!.toFile()

        assertEquals(File(context.filesDir, "drafts/user_7"), first.parentFile)
        assertTrue(first.name.startsWith("clip_"))
        assertArrayEquals(bytes, first.readBytes())
        // Copying the same source twice gives two distinct files.
        assertNotEquals(first.name, second.name)
        assertEquals(1f, progress.last())
        // The source stays where it was.
        assertTrue(source.exists())
    }

    @Test
    fun aCachedThumbnailIsFoundUnderItsUrlOnlyAsAThumbnailAndMovUrlsFindTheirMp4() {
        val url = "https://cdn.example.com/media/step1.jpg"
        // Stored under the url as a thumbnail, with SaveResult.Idle as the naming strategy.
        val thumb = fileManager.getCacheFileForUrl(url, null, thumbnail = true, namingStrategy = SaveResult.Idle)
        thumb.writeText("thumb")

        assertEquals(Uri.fromFile(thumb), fileManager.findExistingFile(url, isThumb = true))
        // The same url without isThumb finds nothing, and neither does a null url.
        assertNull(fileManager.findExistingFile(url))
        assertNull(fileManager.findExistingFile(null))

        val video = File(File(context.filesDir, "guide9").apply { mkdirs() }, "step2.mp4").apply { writeText("v") }
        // A .mov url finds the .mp4 with the same base name in the given folder under filesDir.
        assertEquals(Uri.fromFile(video), fileManager.findExistingFile("https://cdn.example.com/media/step2.mov", "guide9"))
    }

    @Test
    fun aDownloadFoundInTheCacheMovesIntoItsFilesFolderAndIsFoundThereNextTime() = runBlocking {
        val url = "https://cdn.example.com/media/song.mp3"
        // The cached copy is named after the url's last path segment.
        val cached = File(context.cacheDir, "song.mp3").apply { writeText("audio") }

        val moved = fileManager.getNonCacheFileForMediaUrl(url, false, arrayOf("guide42"))!!

        assertEquals(File(File(context.filesDir, "guide42"), "song.mp3"), moved.toFile())
        assertEquals("audio", moved.toFile().readText())
        // The file was moved, not copied, so the cache copy is gone.
        assertFalse(cached.exists())
        // The second call finds the moved file in the folder and returns the same uri.
        assertEquals(moved, fileManager.getNonCacheFileForMediaUrl(url, false, arrayOf("guide42")))
        // A url with no cached or stored file gives null.
        assertNull(fileManager.getNonCacheFileForMediaUrl("https://cdn.example.com/other.mp3", false, arrayOf("guide42")))
    }

    @Test
    fun glideThumbnailModelsLoadTheLocallyCachedThumbAndOtherModelsStayAsGiven() {
        // ThumbnailLoader looks the FileManager up through Koin, so it is registered before the
        // loader is used.
        startKoin { modules(module { single { fileManager } }) }
        val url = "https://cdn.example.com/media/cover.jpg"
        val thumb = fileManager.getCacheFileForUrl(url, null, thumbnail = true).apply { writeText("thumb") }
        val requested = mutableListOf<Uri>()
        // The wrapped loader only records the model it is asked to load.
        val loader = ThumbnailLoader(object : ModelLoader<Uri, InputStream> {
            override fun buildLoadData(model: Uri, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
                requested.add(model)
                return null
            }

            override fun handles(model: Uri) = true
        })

        loader.buildLoadData(url, 10, 10, Options().set(ThumbnailLoader.THUMBNAIL_OPTION, true))
        loader.buildLoadData(url, 10, 10, Options())

        // With THUMBNAIL_OPTION set, the url is swapped for the cached thumb's file uri; without
        // it, the url is passed on, parsed as it is.
        assertEquals(listOf(Uri.fromFile(thumb), Uri.parse(url)), requested)
    }
}
