package app.di

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Sends what HttpLoggingInterceptor writes to the app's log.
 */
object HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.d(message)
    }
}
