/*
 * Decides whether the app runs on an emulator by matching Build fields. The answer is cached in
 * lazy values, so the check runs at most once per instance.
 */
package app.progress

import android.os.Build

class EmulatorDetector {

    /**
     * The lambda runs only on first read, after construction, so emulatorCheck is already set even
     * though it is declared below.
     */
    val isEmulator: Lazy<Boolean> = lazy { emulatorCheck.value }

    private val emulatorCheck: Lazy<Boolean> = lazy(EmulatorCheck)

    object EmulatorCheck : Function0<Boolean> {
        override operator fun invoke(): Boolean {
            // All six conditions must hold, with sdk_gphone_ prefixes and Google as maker and
            // brand.
            if (Build.FINGERPRINT.startsWith("google/sdk_gphone_")
                    && Build.FINGERPRINT.endsWith(":user/release-keys")
                    && Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith("sdk_gphone_")
                    && Build.BRAND == "google"
                    && Build.MODEL.startsWith("sdk_gphone_")) {
                return true
            }
            // Otherwise any single marker is enough; && binds tighter than ||, so brand and device
            // must both start with generic.
            return (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.BOARD == "QC_Reference_Phone"
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HOST.startsWith("Build")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT)
        }
    }

}
