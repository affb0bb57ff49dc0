package app.util

import app.guide.model.MediaType
import app.guide.model2.MediaInfo

fun List<MediaInfo>.containsVideo() = any { it.playbackType == MediaType.Video }

/** True when a video plays longer than its own limit, maxLengthSeconds. */
fun List<MediaInfo>.hasTooLongVideo() = any {
    it.playbackType == MediaType.Video && it.getPlaybackDurationMs() > it.maxLengthSeconds * 1000f
}

/**
 * Width over height of a layout ratio such as "9:16", "H,9:16" or "0.5625"; null when it can't be
 * read.
 */
fun String.toAspectRatio(): Float? {
    val ratio = substringAfter(',')
    val parts = ratio.split(':')
    return if (parts.size == 2) {
        val w = parts[0].trim().toFloatOrNull()
        val h = parts[1].trim().toFloatOrNull()
        if (w != null && h != null && h != 0f) w / h else null
    } else {
        ratio.trim().toFloatOrNull()
    }
}
