package app.guide.dto

import android.net.Uri
import app.guide.model2.MediaInfo

/**
 * The playable form of a fetched media: its original upload as the uri, the exported asset as the
 * thumbnail, its type, and whether it has sound.
 */
fun MediaEntity.toMediaInfo(): MediaInfo {
    val source = resolveSource()
    return MediaInfo(
        uri = source?.originalUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) },
        thumbnailUri = thumbnailUrl ?: source?.getImageUrl(),
        originalType = type,
        hasAudio = isPrimary,
        playbackType = type,
    )
}
