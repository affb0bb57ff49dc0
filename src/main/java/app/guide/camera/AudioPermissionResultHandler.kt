/*
 * Starts capture only when both the earlier grant and the record-audio answer are true.
 */
package app.guide.camera

class AudioPermissionResultHandler(private val requester: AudioPermissionRequester, private val granted: Boolean) : (Boolean) -> Unit {
    override fun invoke(allowed: Boolean) {
        if (granted && allowed) {
            requester.activity.viewModel.startCapture()
        }
    }
}
