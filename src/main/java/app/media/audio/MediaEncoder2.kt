package app.media.audio

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import java.io.IOException

/**
 * The tracks of one media file, read through a [MediaExtractor]. A file in which the extractor
 * finds no track cannot be read and throws.
 */
class MediaEncoder2(context: Context, mediaUri: Uri) {

    val extractor = MediaExtractor().apply {
        setDataSource(context, mediaUri, null)
        if (trackCount == 0) {
            release()
            throw IOException("No track found in $mediaUri")
        }
    }

    val mediaExtractor: MediaExtractor
        get() = extractor

    fun trackFormat(index: Int): MediaFormat = extractor.getTrackFormat(index)

    /**
     * The index and format of the first track whose MIME type starts with [prefix].
     */
    private fun findTrack(prefix: String): Pair<Int, MediaFormat>? =
        (0 until extractor.trackCount).map { it to trackFormat(it) }
            .firstOrNull { it.second.getString(MediaFormat.KEY_MIME)?.startsWith(prefix) == true }

    fun findAudioTrack() = findTrack("audio/")

    fun findVideoTrack() = findTrack("video/")
}
