/*
 * Uploads the video at the local uri and, when the upload returns a non-null result, records a
 * non-fatal Crashlytics exception naming both the uri and that result.
 */
package app.guide.create2

import android.net.Uri
import app.guide.export.ExportIoException
import app.guide.model2.MediaInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics

@Suppress("ThrowableNotThrown")
suspend fun GuideCreateViewModel.fetchVideoMetadata(localUri: Uri, mediaModel: MediaInfo) {
    val first = mediaUploadManager.uploadVideo(localUri)

    if (first != null) {
        FirebaseCrashlytics.getInstance().recordException(ExportIoException("Failed to get metadata for uri $localUri, media uploaded to $first"))
    }
}
