package app.camera.action

import b.p.a.r.i

internal enum class CameraState {
    PHOTO_PREVIEW, VIDEO_PREVIEW, VIDEO_RECORDING, PROCESSING;

    /**
     * Only PHOTO_PREVIEW maps to PICTURE; recording and processing also map to VIDEO.
     */
    fun getMode(): i = when (this) {
        PHOTO_PREVIEW -> i.PICTURE
        else -> i.VIDEO
    }

    fun isPreview() = when (this) {
        PHOTO_PREVIEW, VIDEO_PREVIEW -> true
        else -> false
    }
}
