/*
 * Second step of the camera permission chain: it takes the storage result, requests RECORD_AUDIO,
 * and hands both earlier results on to CameraLaunchHandler.
 */
package app.home.products

import android.Manifest

class AudioPermissionHandler(
  val cameraHost: ProductMediaActivity.CameraPermissionAction,
  val cameraGranted: Boolean
) : (Boolean) -> Unit {
  override fun invoke(writePermissionGranted: Boolean) {
    val host = cameraHost.host
    host.requestPermissionWithRx(Manifest.permission.RECORD_AUDIO, host.rxPermissions,
      CameraLaunchHandler(this, writePermissionGranted))
  }
}
