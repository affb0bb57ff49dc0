package base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import app.glide.GlideImageLoader
import app.glide.ImageLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlideImageLoaderTest {

    private fun pngFile(context: Context, name: String, width: Int, height: Int, color: Int): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File(context.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    @Test
    fun loadBitmapDecodesALocalFileAtItsOwnOrTheAskedSizeAndFollowsTheRememberedFallback() {
        val context = RuntimeEnvironment.getApplication()
        val file = pngFile(context, "cover.png", 80, 60, Color.RED)
        val loader = GlideImageLoader()
        val imageLoader: ImageLoader = loader

        // Glide refuses blocking loads on the main thread, so the callers run it on IO.
        runBlocking(Dispatchers.IO) {
            val original = imageLoader.loadBitmap(context, file.path, null)
            assertEquals(80, original.width)
            assertEquals(60, original.height)
            assertEquals(Color.RED, original.getPixel(10, 10))

            val scaled = imageLoader.loadBitmap(context, file.path, Size(40, 30))
            assertEquals(40, scaled.width)
            assertEquals(30, scaled.height)

            // A url whose poster loaded before is read from that poster, with no network call.
            val posterUrl = "https://cdn.example.com/never-fetched.jpg"
            loader.cache.put(posterUrl, file.path)
            assertEquals(80, imageLoader.loadBitmap(context, posterUrl, null).width)
        }
    }
}
