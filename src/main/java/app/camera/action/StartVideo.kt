/*
 * Camera command to start recording into a file, optionally as a boomerang.
 */
package app.camera.action

import java.io.File

data class StartVideo(val file: File, val isBoomerang: Boolean) : CameraAction()
