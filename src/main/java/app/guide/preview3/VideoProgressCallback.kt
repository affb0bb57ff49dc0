package app.guide.preview3

import app.guide.preview.base.PreviewProgressCallback

/**
 * Extends the base callbacks with the raw renderer playback position.
 */
interface VideoProgressCallback : PreviewProgressCallback {

    fun reportProgress(progress: Long)
}
