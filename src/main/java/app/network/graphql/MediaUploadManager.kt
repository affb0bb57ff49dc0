/*
 * Copies media from a content Uri into a local file, uploads it through FileUploader and returns
 * the uploaded file path. Each method returns null for a null Uri, for an empty upload path or
 * when any exception is thrown, logging the latter two through Timber. Both image methods run the
 * copy through BitmapUtils.compressImage with 1024 before uploading it. Music and image copies are
 * deleted after a successful upload only when convertViaCache is true. Video copies are deleted
 * after every successful upload. A failed upload leaves its copy on disk.
 */
package app.network.graphql

import android.net.Uri
import app.files.FileManager
import app.progress.BitmapUtils
import app.util.sanitizeFileName
import timber.log.Timber

class MediaUploadManager(
    private val fileManager: FileManager,
    private val fileDownloader: FileDownloader,
    private val fileUploader: FileUploader
) {
    suspend fun uploadMusicFile(uri: Uri?, mimeType: String?, convertViaCache: Boolean, distinctId: String?): String? {
        if (uri == null) {
            return null
        }
        try {
            // The sanitized display name becomes the local file name; when the provider gives no
            // name it is null.
            val displayName = fileManager.getDisplayName(uri)
            // Without a MIME type the extension for audio/mpeg is used, and a null distinctId
            // becomes an empty prefix.
            val file = fileManager.uriToFile(uri, displayName?.sanitizeFileName("_"), fileManager.mimeTypeToExtension(mimeType ?: "audio/mpeg"), prefix = distinctId.orEmpty())
            // An empty filePath counts as an incomplete upload: takeIf turns it into null, so the
            // let block logs a warning and returns null before any cleanup.
            return fileUploader.uploadFile(file, "audio", FileUploader.MediaKind.Music).filePath.takeIf { it.isNotEmpty() }.let {
                if (it == null) {
                    Timber.w("Music upload did not complete")
                    return null
                }
                if (convertViaCache) {
                    fileManager.deleteQuietly(file)
                }
                return it
            }
        } catch (e: Exception) {
            Timber.e(MusicUploadException("Unable to upload music file for uri $uri", e))
            return null
        }
    }

    suspend fun uploadAvatar(uri: Uri?, mimeType: String?, convertViaCache: Boolean): String? {
        if (uri == null) {
            return null
        }
        try {
            val localCopy = fileManager.uriToFile(uri, fileExt = fileManager.mimeTypeToExtension(mimeType ?: "image/jpeg"))
            BitmapUtils.compressImage(localCopy, 1024)
            val filePath = fileUploader.uploadFile(localCopy, "image").filePath
            return filePath.takeIf { it.isNotEmpty() }.let {
                if (it == null) {
                    Timber.w("Avatar upload did not complete")
                    return null
                }
                // Remove the local copy once it has been uploaded
                if (convertViaCache) {
                    fileManager.deleteQuietly(localCopy)
                }
                return it
            }
        } catch (e: Exception) {
            Timber.e(AvatarUploadException("Unable to upload avatar", e))
            return null
        }
    }

    /**
     * Follows the same steps as uploadAvatar; the difference is that a failure log also includes
     * the Uri.
     */
    suspend fun uploadProductImage(uri: Uri?, mimeType: String?, convertViaCache: Boolean): String? {
        if (uri == null) {
            return null
        }
        try {
            val localCopy = fileManager.uriToFile(uri, fileExt = fileManager.mimeTypeToExtension(mimeType ?: "image/jpeg"))
            BitmapUtils.compressImage(localCopy, 1024)
            return fileUploader.uploadFile(localCopy, "image").filePath.takeIf { it.isNotEmpty() }.let {
                if (it == null) {
                    Timber.w("Product image upload did not complete")
                    return null
                }
                if (convertViaCache) {
                    fileManager.deleteQuietly(localCopy)
                }
                return it
            }
        }catch (e: Exception) {
           Timber.e(ProductImageUploadException("Unable to upload product image for uri $uri", e))
            return null
       }
    }

    suspend fun uploadVideo(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        try {
            // fileName may be null, in which case urlExists receives an empty string and uriToFile
            // receives a null name.
            val fileName = fileManager.getDisplayName(uri)?.sanitizeFileName("_")
            // If FileUploader.urlExists accepts the sanitized name, nothing is copied or
            // uploaded and null is returned, just as on failure.
            if (fileUploader.urlExists(fileName.orEmpty())) {
                return null
            }
            // The extension is taken from the Uri first, falling back to the one for video/mp4.
            val localCopy = fileManager.uriToFile(uri, fileName, fileManager.getUriExtension(uri) ?: fileManager.mimeTypeToExtension("video/mp4"))
            return fileUploader.uploadFile(localCopy, "video").filePath.takeIf { it.isNotEmpty() }.let {
                if (it == null) {
                    Timber.w("Video $fileName upload did not complete")
                    return null
                }
                // This delete does not depend on any flag.
                fileManager.deleteQuietly(localCopy)
                return it
            }
        } catch (e: Exception) {
            Timber.e(VideoUploadException("Unable to upload video file for uri $uri", e))
            return null
        }
    }

    companion object {
        /**
         * Holds two audio MIME type strings; audio/mpeg is also the fallback type in
         * uploadMusicFile.
         */
        val audioMimeTypes: Array<String> = arrayOf("audio/mp3", "audio/mpeg")
    }
}
