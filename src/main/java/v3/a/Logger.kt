package v3.a

import timber.log.Timber

/** The app's error log (the in-tree Timber copy is v3.a.a; this hands on to Timber, whose planted trees report it). */
object Logger {
    fun error(e: Throwable, message: String) = Timber.e(e, message)
}
