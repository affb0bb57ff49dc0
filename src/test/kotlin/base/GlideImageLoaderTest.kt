/*
 * Checks GlideImageLoader's loadBitmap on a local PNG file and on a url found in its cache, and
 * LutFilterProcessor's lookup of colours in a Hald table drawable. Both tests need real pixels
 * from decoded and filtered bitmaps, which the native graphics mode provides.
 */
package base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Size
import app.edit.filter.FilterType
import app.files.FileManager
import app.files.MediaStoreFileManager
import app.glide.GlideImageLoader
import app.glide.ImageLoader
import app.glide.ImageProcessor
import app.glide.LutFilterProcessor
import app.prefs.AppPrefs
import app.video.ffmpeg.VideoMetadataReader
import com.google.gson.Gson
import com.valrivel.android.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlideImageLoaderTest {

    @After
    fun tearDown() {
        // Koin is started inside the first test; stopping it lets later tests start their own.
        stopKoin()
    }

    /**
     * Fills a bitmap with one colour and writes it as a PNG into cacheDir; PNG is lossless, so
     * every decoded pixel equals the given colour.
     */
    private fun pngFile(context: Context, name: String, width: Int, height: Int, color: Int): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File(context.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    @Test
    fun loadBitmapDecodesALocalFileAtItsOwnOrTheAskedSizeAndFollowsTheRememberedFallback() {
        val context = RuntimeEnvironment.getApplication()
        val file = pngFile(context, "cover.png", 80, 60, Color.RED)
        // Glide's String models go through ThumbnailLoader, which looks local copies up in the FileManager.
        val fileManager: FileManager = MediaStoreFileManager(context, VideoMetadataReader(context), ImageProcessor(context), AppPrefs(context, Gson()))
        startKoin { modules(module { single { fileManager } }) }
        val loader = GlideImageLoader()
        // The same object through the interface; loader itself is kept so the test can reach its
        // cache.
        val imageLoader: ImageLoader = loader

        // Glide refuses blocking loads on the main thread, so the callers run it on IO.
        runBlocking(Dispatchers.IO) {
            // With no size given, the decoded bitmap keeps the file's 80 x 60.
            val original = imageLoader.loadBitmap(context, file.path, null)
            assertEquals(80, original.width)
            assertEquals(60, original.height)
            assertEquals(Color.RED, original.getPixel(10, 10))

            // Asked for 40 x 30, half the size in each direction, the result has exactly that
            // size.
            val scaled = imageLoader.loadBitmap(context, file.path, Size(40, 30))
            assertEquals(40, scaled.width)
            assertEquals(30, scaled.height)

            // A url whose poster loaded before is read from that poster, with no network call.
            val posterUrl = "https://cdn.example.com/never-fetched.jpg"
            // The cache maps the url to the local path, so the width of 80 shows that cover.png
            // was the file read.
            loader.cache.put(posterUrl, file.path)
            assertEquals(80, imageLoader.loadBitmap(context, posterUrl, null).width)
        }
    }

    @Test
    fun aFilterMapsEachColourThroughItsHaldTableAndOriginalKeepsTheBitmap() {
        val context = RuntimeEnvironment.getApplication()
        val source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888)
        source.setPixel(0, 0, Color.BLACK)
        source.setPixel(1, 0, Color.WHITE)
        val processor = LutFilterProcessor(context)

        // Original hands back the very same bitmap object.
        assertSame(source, processor.applyFilter(source, FilterType.Original))

        val filtered = processor.applyFilter(source, FilterType.Dark)
        // inScaled false decodes the table at its own pixel size, so the corner pixels compared
        // below are the table's own and not ones resized for screen density.
        val lut = BitmapFactory.decodeResource(context.resources, R.drawable.hald_dark, BitmapFactory.Options().apply { inScaled = false })
        // Black is the cube's first entry, white its last.
        assertEquals(lut.getPixel(0, 0), filtered.getPixel(0, 0))
        assertEquals(lut.getPixel(lut.width - 1, lut.height - 1), filtered.getPixel(1, 0))
        // Filtering left the source's pixels as they were.
        assertEquals(Color.BLACK, source.getPixel(0, 0))
    }
}
