package app.progress

import android.util.Log
import java.util.concurrent.CancellationException

class CrashlyticsTree : v3.a.a.b() {

    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = b.m.c.l.e.a()
        // No throwable, or an interruption or cancellation, takes one formatted line such as
        // "W/Net: timeout".
        if (t == null || t is InterruptedException || t is CancellationException) {
            crashlytics.b(
                    buildString {
                        append(when (priority) {
                            Log.VERBOSE -> "V"
                            Log.DEBUG -> "D"
                            Log.INFO -> "I"
                            Log.WARN -> "W"
                            Log.ERROR -> "E"
                            Log.ASSERT -> "A"
                            else -> ""
                        })
                        append('/')
                        append( tag ?: "")
                        append(": ")
                        append(message)
                    }
            )
        } else {
            // Any other throwable is passed on after priority, tag (only when non-null) and
            // message under these keys.
            crashlytics.a.d("priority", priority.toString())
            if (tag != null) {
                crashlytics.a.d("tag", tag)
            }
            crashlytics.a.d("message", message)
            crashlytics.c(t)
        }
    }

    companion object
}
