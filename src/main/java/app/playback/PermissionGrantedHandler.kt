/*
 * Calls the request's onGranted only when both the stored flag and the result are true, and calls
 * onDenied in every other case.
 */
package app.playback

class PermissionGrantedHandler(
    private val request: RecordPermissionRequest,
    private val granted: Boolean
) : (Boolean) -> Unit {

    override fun invoke(isGranted: Boolean) {
        if (granted && isGranted) {
            request.onGranted()
        } else {
            request.onDenied()
        }
    }
}
