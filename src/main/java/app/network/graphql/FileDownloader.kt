/*
 * Fetches a URL into local storage and reuses a file already stored for it unless the request
 * forbids that. The request-based downloadFile does the work. It picks a temp file and a
 * destination in the cache or the app's files directory, then looks for an existing copy. If there
 * is none, it streams the response body into the temp file and renames that file onto the
 * destination. The other download methods build a request and delegate to it, while
 * fileExistInStorage and countMissingMedia only query the file manager's lookups.
 */
package app.network.graphql

import android.net.Uri
import app.files.FileManager
import app.files.SaveResult
import app.selredex.entity.LocalMediaEntity
import app.util.ViewUtils
import com.valrivel.data.model.request.download.DownloadRequest
import com.valrivel.data.network.DownloadProgressListener
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

class FileDownloader(
    private val fileManager: FileManager
) {

    /**
     * Returns a reused file with fromCache true, or a freshly written destination with fromCache
     * false. It returns null on cancellation, on any exception, or when the final rename fails.
     */
    suspend fun downloadFile(
        request: FileDownloadRequest,
        onProgress: ((Float) -> Unit)? = null
    ): DownloadItem? {
        // Network reads and file writes block, so the whole body runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val url = request.url
            // Bytes land in this temp file first; the destination only appears through the rename
            // once the stream is fully read, so it never holds a partial download.
            val tempFile = fileManager.getTempFileForUrl(
                mediaUrl = url,
                thumbnail = request.thumbnail,
                namingStrategy = request.namingStrategy
            )

            val destFile = if (request.storeInCache) {
                fileManager.getCacheFileForUrl(
                    mediaUrl = url,
                    dirName = request.dirName,
                    thumbnail = request.thumbnail,
                    namingStrategy = request.namingStrategy
                )
            } else {
                val targetFileName = fileManager.resolveFileName(url, request.namingStrategy)
                // For example, a resolved name "a.jpg" with thumbnail set becomes "thumb_a.jpg"
                // inside the directory ViewUtils.subDirectory gives for filesDir and dirName.
                File(ViewUtils.subDirectory(fileManager.context.filesDir, request.dirName), (if (request.thumbnail) "thumb_" else "") + targetFileName)
            }
            // The lookup mirrors the destination choice, with a cache lookup when storing in cache
            // and a non-cache lookup otherwise.
            val foundFile = if (request.namingStrategy == SaveResult.Failed)
                null
            else
                if (request.storeInCache) {
                    fileManager.findExistingFile(url, request.dirName, request.thumbnail)
                } else {
                    fileManager.getNonCacheFileForMediaUrl(
                        uriString = url,
                        thumbnail = request.thumbnail,
                        dirNames = arrayOf(request.dirName)
                    )
                }
            if (foundFile != null) {
                // A reused file reports completion in a single call with no intermediate progress.
                onProgress?.invoke(1.0f)
                DownloadItem(foundFile, true)
            } else {
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    val connection = URL(url).openConnection()
                    connection.connect()
                    // URLConnection gives -1 when the server sends no length, which turns off
                    // progress reporting below.
                    val fileLength = connection.contentLength

                    inputStream = connection.getInputStream()
                    outputStream = FileOutputStream(tempFile)

                    var total: Long = 0
                    val buffer = ByteArray(8192)
                    var count: Int
                    // read returns -1 only at end of stream, so a read of zero bytes keeps the
                    // loop going.
                    while ((inputStream.read(buffer).also { count = it }) >= 0) {
                        // stop and discard the partial file once the coroutine is no longer active
                        if (!isActive) {
                            inputStream.close()
                            outputStream.close()
                            tempFile.delete()
                            return@withContext null
                        }
                        outputStream.write(buffer, 0, count)
                        total += count
                        // Progress is the fraction received so far; 4096 of 16384 bytes reports
                        // 0.25.
                        if (fileLength > 0) onProgress?.invoke(total.toFloat() / fileLength)
                    }

                    // Streams are closed before the rename so every written byte is in the temp
                    // file when it moves.
                    inputStream.close()
                    outputStream.close()

                    // renameFile's Boolean decides the result; false yields null.
                    if (fileManager.renameFile(tempFile, destFile)) {
                        DownloadItem(Uri.fromFile(destFile), false)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // Covers a malformed URL, connection failures and write errors alike: the
                    // error is logged, the partial temp file removed and null returned.
                    Timber.e(e)
                    tempFile.delete()
                    null
                } finally {
                    // Runs on every path, including the early cancellation return and the
                    // exception branch.
                    inputStream?.close()
                    outputStream?.close()
                }
            }
        }
    }

    /**
     * Flag-style entry point that maps forceDownload onto the request's naming strategy and then
     * delegates.
     */
    suspend fun downloadFile(
        url: String,
        thumbnail: Boolean = false,
        storeInCache: Boolean = false,
        forceDownload: Boolean = false,
        dirName: String? = null,
        onProgress: ((Float) -> Unit)? = null
    ): DownloadItem? {
        // the Failed strategy skips the lookup of an already stored file
        val request = FileDownloadRequest(
            url,
            thumbnail,
            storeInCache,
            if (forceDownload) SaveResult.Failed else SaveResult.Idle,
            dirName
        )
        return downloadFile(request, onProgress)
    }

    suspend fun fileExistInStorage(url: String?, thumbnail: Boolean, dirName: String?): Boolean {
        // True when either the cache-style lookup or the non-cache lookup finds a file for the
        // URL.
        return fileManager.findExistingFile(url, dirName, thumbnail) != null
                || fileManager.getNonCacheFileForMediaUrl(
            uriString = url,
            thumbnail = thumbnail,
            dirNames = arrayOf(dirName)
        ) != null
    }

    fun countMissingMedia(localMedia: List<LocalMediaEntity>, dirName: String): Int {
        // Counts entries whose secureUrl has no file under dirName according to findExistingFile;
        // an empty list gives 0.
        return localMedia.count {
            fileManager.findExistingFile(
                mediaUrl = it.secureUrl,
                dirName = dirName
            ) == null
        }
    }

    /** The React bridge's form of [downloadFile]: the request's address, stored as any other download. */
    suspend fun download(request: DownloadRequest): DownloadItem? = downloadFile(request.getUrl())

    /**
     * Downloads [url] afresh and saves it to the gallery (the camera roll); [listener] hears the
     * bytes received of the whole once the file is in.
     */
    suspend fun downloadToCameraRoll(url: String, listener: DownloadProgressListener) {
        // Any null along the chain (no download, no URI, no path) returns without calling the
        // listener.
        val file = downloadFile(url, forceDownload = true)?.uri?.path?.let(::File) ?: return
        // The download is already finished here, so the file length serves as both bytes received
        // and total.
        listener.onProgress(file.length(), file.length())
        // The URI lookup touches the file system, so it also runs on the IO dispatcher.
        withContext(Dispatchers.IO) { fileManager.getUriForFile(file, false) }
    }
}
