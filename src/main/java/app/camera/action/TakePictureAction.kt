/*
 * Single-instance camera command that asks the camera to take a picture.
 */
package app.camera.action

object TakePictureAction : CameraAction()
