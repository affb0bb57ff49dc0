package app.guide.create2

import android.net.Uri
import app.guide.export.ExportIoException
import app.guide.model2.MediaInfo
import b.m.c.l.e

/**
 * The exception is only built and passed on, never thrown.
 */
@Suppress("ThrowableNotThrown")
suspend fun GuideCreateViewModel.fetchVideoMetadata(localUri: Uri, mediaModel: MediaInfo) {
    val first = mediaUploadManager.uploadVideo(localUri)

    // Only a non-null upload result is reported.
    if (first != null) {
        e.a().c(ExportIoException("Failed to get metadata for uri $localUri, media uploaded to $first"))
    }
}
