/*
 * Checks a video's dimensions through the reader: it answers true when no metadata can be read or
 * when both width and height are non-zero, and false when either is zero.
 */
package app.video.ffmpeg

import android.net.Uri

internal class MissingDimensionsCheck(private val reader: VideoMetadataReader, private val uri: Uri) : () -> Boolean {
    override fun invoke(): Boolean {
        val metadata = reader.readMetadata(uri)
        return if (metadata == null || metadata.width != 0) {
            if (metadata == null || metadata.height != 0) {
                return true
            }
            false
        } else {
            false
        }
    }
}
