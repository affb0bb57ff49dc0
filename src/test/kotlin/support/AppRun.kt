package support

import android.os.Looper
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** Shared by the Robolectric tests that start com.valrivel.ValrivelApp. */
object AppRun {
    /** Stops Koin and clears the process-wide singletons the app's start installs once; Robolectric starts the app again for each test. */
    fun reset() {
        stopKoin()
        for ((type, field) in listOf(com.cloudinary.android.MediaManager::class.java to "_instance", com.segment.analytics.Analytics::class.java to "singleton"))
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [done] holds (the app's requests run on background threads); returns [done]. */
    fun waitFor(millis: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }
}
