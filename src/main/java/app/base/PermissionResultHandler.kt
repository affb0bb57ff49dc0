/*
 * RxPermissions consumer that reports a permission result to the host callback, passing true only
 * when the permission is granted. Each emitted value is cast to Permission. Results that arrive
 * while the activity is finishing or destroyed are ignored and no callback is made.
 */
package app.base

import android.Manifest
import app.dialog.GenericDialog
import com.valrivel.android.R
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class PermissionResultHandler<T> (
        private val host: PermissionRequestHost,
        ) : Consumer<T> {

    override fun accept(r: T) {
        val result = r as Permission
        val activity = host.activity
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (result.granted) {
                host.callback.invoke(true)
            } else {
                // A denial that may still show a rationale is reported as false, with no dialog.
                if (result.shouldShowRequestPermissionRationale) {
                    host.callback.invoke(false)
                } else {

                    // On a permanent denial, the microphone permission reports false directly,
                    // while storage and camera open a dialog that points to the app settings. Any
                    // other permission returns without calling the callback.
                    val resourceHolder = when (result.name) {
                        Manifest.permission.RECORD_AUDIO -> {
                            host.callback.invoke(false)
                            return
                        }

                        Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                            Pair(
                                    R.string.permission_storage_denied_title,
                                    R.string.permission_storage_denied_desc)
                        }
                        Manifest.permission.CAMERA -> {
                            Pair(
                                    R.string.permission_camera_denied_title,
                                    R.string.permission_camera_denied_desc)
                        }

                        else -> return
                    }

                    GenericDialog.factory.create(resourceHolder.first,
                            resourceHolder.second,
                            R.string.settings_title,
                            {
                                // Choosing settings does not call the callback; only cancel
                                // reports false.
                                activity.openApplicationSettings()
                            },
                            R.string.cancel,
                            {
                                host.callback.invoke(false)
                            }
                    ).show(activity.supportFragmentManager, activity.dialogTag)
                }
            }
        }
    }

}
