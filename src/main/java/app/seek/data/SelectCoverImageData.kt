/*
 * A media item chosen as the cover image; framePositionMs defaults to -1 when it is not given.
 */
package app.seek.data

import android.net.Uri

data class SelectCoverImageData(
    val mediaId: Long,
    val uri: Uri,
    val type: String?,
    val isResource: Boolean,
    val framePositionMs: Long = -1
)
