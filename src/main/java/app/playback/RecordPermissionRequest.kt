package app.playback

import android.Manifest

class RecordPermissionRequest(
    private val fragment: VoiceOverFragment,
    val onGranted: () -> Unit,
    val onDenied: () -> Unit
) : (Boolean) -> Unit {

    /**
     * The granted flag is passed through and must be true for onGranted to run.
     */
    override fun invoke(granted: Boolean) {
        fragment
            .requestPermission(Manifest.permission.RECORD_AUDIO, PermissionGrantedHandler(this, granted))
    }
}
