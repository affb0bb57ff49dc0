package app.files

import android.net.Uri

/**
 * A task for copying content from an URI to a cache directory.
 *
 * @param fileManager The FileManager instance used for copying.
 * @param uri The Uri of the content to copy.
 * @param fileName The name to assign to the copied file.
 */
class CopyToCacheTask(
    private val fileManager: FileManager,
    private val uri: Uri,
    private val fileName: String?
) {

    /**
     * Copies the content from the URI to a cache directory and returns the resulting URI.
     *
     * @return The URI of the copied file in the cache directory.
     */
    suspend fun run(): Uri {
        return Uri.fromFile(fileManager.uriToFile(uri, fileName = fileName, writeToCache = true))
    }
}
