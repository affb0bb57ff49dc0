/*
 * Single-instance camera command that stops the current recording.
 */
package app.camera.action

object StopRecordingAction : CameraAction()
