/*
 * Rx consumer that turns each Permission result from RxPermissions.requestEach into a call to the
 * requester's granted callback. Storage and camera permissions that were denied without a
 * rationale instead get a dialog leading to app settings.
 */
package app.base

import android.Manifest
import app.base.BaseActivity.PermissionRequestAction
import app.dialog.GenericDialog
import com.valrivel.android.R
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class PermissionResultCallback<T>(private val permissionRequester: PermissionRequestAction) : Consumer<T> {

    override fun accept(o: T) {
        val permission: Permission = o as Permission
        val activity = permissionRequester.activity
        // Results that arrive while the activity is finishing or destroyed are dropped, so granted
        // is never called for them.
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (permission.granted) {
                permissionRequester.granted(true)
            } else if (permission.shouldShowRequestPermissionRationale) {
                permissionRequester.granted(false)
            } else {
                // Denied with no rationale, as after a permanent denial. Only the three listed
                // permissions are handled; any other name gets no callback.
                when (permission.name) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> showRationale(
                        activity,
                        R.string.permission_storage_denied_title,
                        R.string.permission_storage_denied_desc,
                        permissionRequester.granted
                    )
                    Manifest.permission.CAMERA -> showRationale(
                        activity,
                        R.string.permission_camera_denied_title,
                        R.string.permission_camera_denied_desc,
                        permissionRequester.granted
                    )

                    Manifest.permission.RECORD_AUDIO -> {
                        permissionRequester.granted(false)
                    }
                }
            }
        }
    }

    /**
     * Tagged with dialogTag so BaseActivity.onDestroy removes it. granted(false) is called only on
     * cancel, not when settings is opened.
     */
    private fun showRationale(activity: BaseActivity, titleRes: Int, descRes: Int, granted: (Boolean) -> Unit) {
        GenericDialog.create(
            titleRes,
            descRes,
            R.string.settings_title,
            primaryButtonAction = { activity.openAppSettings() },
            secondaryButtonTitle = R.string.cancel,
            secondaryButtonAction = { granted(false) }
        )
            .show(activity.supportFragmentManager, activity.dialogTag)
    }
}
