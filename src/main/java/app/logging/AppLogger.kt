package app.logging

import timber.log.Timber

/** Reports a caught failure to the app's log (Timber, whose planted trees forward it to crash reporting). */
class AppLogger {

    fun log(e: Throwable) {
        Timber.e(e)
    }

    companion object {
        val instance = AppLogger()
    }
}
