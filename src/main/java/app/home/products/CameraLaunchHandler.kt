/*
 * Final step of the camera permission chain: once the audio request answers, it opens the camera
 * screen in photo mode if camera and storage were granted, and does nothing otherwise.
 */
package app.home.products

import app.camera.action.CaptureType
import com.valrivel.feature.guide.camera.CameraActivity

class CameraLaunchHandler(
  val audioHandler: AudioPermissionHandler,
  val writeStorageGranted: Boolean
) : (Boolean) -> Unit {
  override fun invoke(audioPermissionGranted: Boolean) {
    val host = audioHandler.cameraHost.host
    // Only camera and storage permissions are required for photo capture
    if (audioHandler.cameraGranted && writeStorageGranted) {
      CameraActivity.start(activity = host,
        mimeTypes = arrayOf("image/*"),
        requestCode = 9931,
        maxVideoLengthSec = 60,
        storageDirName = host.viewModel.productsFolder,
        defaultCameraMode = CaptureType.PHOTO,
        multiSelect = false)
    }
  }
}
