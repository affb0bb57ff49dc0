/*
 * Handles one RxPermissions result for the voice-over screen. A granted permission reports true. A
 * denial that may still show a rationale reports false. A lasting denial of audio or storage opens
 * a dialog that offers the app settings or cancel, and cancel reports false.
 */
package app.playback

import android.Manifest
import app.dialog.GenericDialog
import com.valrivel.android.R
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class PermissionResultObserver(
    private val parent: VoiceOverFragment,
    private val onResult: (Boolean) -> Unit
) : Consumer<Permission> {

    override fun accept(result: Permission) {
        val permission = result

        // Results that arrive while the fragment is being removed or is detached are dropped, and
        // onResult is not called for them.
        if (parent.isRemoving || parent.isDetached) return

        if (permission.granted) {
            onResult(true)
        } else if (permission.shouldShowRequestPermissionRationale) {
            onResult(false)
        } else {
            // Any other permission name returns without showing a dialog or calling onResult.
            val (title, description) = when (permission.name) {
                Manifest.permission.RECORD_AUDIO -> R.string.permission_audio_denied_title to R.string.permission_audio_denied_desc
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.permission_storage_denied_title to R.string.permission_storage_denied_desc
                else -> return
            }

            // Choosing settings does not call onResult; only cancel reports a result.
            GenericDialog.create(
                title = title,
                description = description,
                primaryButtonTitle = R.string.settings_title,
                primaryButtonAction = OpenSettingsAction(parent),
                secondaryButtonTitle = R.string.cancel,
                secondaryButtonAction = { CancelPermissionAction(onResult)() }
            ).show(parent.childFragmentManager, "dialog")
        }
    }
}
