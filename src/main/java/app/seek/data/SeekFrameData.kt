/*
 * Optional video URI and frame position in milliseconds, used for seeking a frame.
 */
package app.seek.data

import android.net.Uri

data class SeekFrameData(
    val videoUri: Uri?,
    val framePositionMs: Long?
)
