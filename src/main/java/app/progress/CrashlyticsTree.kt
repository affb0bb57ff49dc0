/*
 * A Timber tree that forwards log calls to Crashlytics. Calls without a throwable, or with an
 * interruption or cancellation, become breadcrumb log lines. Any other throwable is recorded as an
 * exception, with priority, tag and message set as custom keys first.
 */
package app.progress

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Interrupted or cancelled work is logged as text instead of being reported as an
        // exception.
        if (t == null || t is InterruptedException || t is CancellationException) {
            crashlytics.log(
                    buildString {
                        // Builds lines such as "W/Tag: message"; an unknown priority leaves the
                        // letter empty and a null tag leaves the tag empty.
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
            // The keys are set before recordException so that they go with this report.
            crashlytics.setCustomKey("priority", priority.toString())
            if (tag != null) {
                crashlytics.setCustomKey("tag", tag)
            }
            crashlytics.setCustomKey("message", message)
            crashlytics.recordException(t)
        }
    }

    companion object
}
