/*
 * Camera command to switch the camera to the given mode.
 */
package app.camera.action

import com.otaliastudios.cameraview.controls.Mode

data class SetMode(val mode: Mode) : CameraAction()
