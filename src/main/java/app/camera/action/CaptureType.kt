/*
 * Lists the capture kinds: photo, video and boomerang.
 */
package app.camera.action

enum class CaptureType {
    PHOTO, VIDEO, BOOMERANG;

    companion object
}
