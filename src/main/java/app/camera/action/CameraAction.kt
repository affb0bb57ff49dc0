/*
 * Sealed base type for camera commands, such as setting the mode or starting a video.
 */
package app.camera.action

sealed class CameraAction
