// Host stand-in: plays the device that launches the app. It runs com.valrivel.ValrivelApp and the
// launcher activity in Robolectric against the replacement server (stubs/server), follows the
// screen that the launcher opens, prints its name and visible texts and saves a PNG screenshot.
// Run by the README's start: mvn -B test -Dtest=StartApp (-Dstart.link=<a link to open>).
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The replacement server on this machine; it points the app's valrivel.server.url at itself.
        val server = ReplacementServer().also { it.start() }
        val link = System.getProperty("start.link")
        val launch = if (link.isNullOrBlank()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val screen = follow(launch)
        println("Screen opened: ${screen.javaClass.name}")
        visibleTexts(screen.window.decorView).forEach { println("  text: $it") }
        val file = File(System.getProperty("start.screenshot", "target/start/screen.png"))
        screenshot(screen, file)
        println("Screenshot: ${file.absolutePath}")
        server.stop()
    }

    companion object {
        /** Starts the launcher with [launch] and returns the last screen that it opened. */
        fun follow(launch: Intent): Activity {
            val router = Robolectric.buildActivity(DeepLinkRouterActivity::class.java, launch).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
            val target = started.lastOrNull() ?: return router
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(target.component!!.className) as Class<Activity>
            val screen = Robolectric.buildActivity(type, target).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return screen
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
