/*
 * Lists the camera screen states; getMode maps only photo preview to picture mode, and isPreview
 * is true for both preview states.
 */
package app.camera.action

import com.otaliastudios.cameraview.controls.Mode

enum class CameraState {
    PHOTO_PREVIEW, VIDEO_PREVIEW, VIDEO_RECORDING, PROCESSING;

    fun getMode(): Mode = when (this) {
        PHOTO_PREVIEW -> Mode.PICTURE
        else -> Mode.VIDEO
    }

    fun isPreview() = when (this) {
        PHOTO_PREVIEW, VIDEO_PREVIEW -> true
        else -> false
    }
}
