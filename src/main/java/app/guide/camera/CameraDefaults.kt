/*
 * Shared mutable camera settings held in a singleton, so every reader sees the last value written.
 */
package app.guide.camera

import app.camera.action.CaptureType

object CameraDefaults {
    var counter: Int = 0

    var facing: com.otaliastudios.cameraview.controls.Facing = com.otaliastudios.cameraview.controls.Facing.BACK

    var captureMode: CaptureType = CaptureType.PHOTO
}
