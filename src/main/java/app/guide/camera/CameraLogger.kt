/*
 * Forwards camera library log entries that carry a throwable to Crashlytics, as a logged message
 * plus a recorded exception.
 */
package app.guide.camera

class CameraLogger : com.otaliastudios.cameraview.CameraLogger.Logger {
    override fun log(
        level: Int,
        tag: String,
        message: String,
        throwable: Throwable?
    ) {
        when (throwable) {
            // Entries without a throwable are dropped, whatever their level.
            null -> {
            }
            else -> {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message)
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    }
}
