/*
 * Copies, names, finds, moves and deletes media files under the app's files, cache and temp
 * directories, and resolves names, extensions and MIME types from URIs and remote URLs. Incoming
 * content is copied with uriToFile, or with copyToFiles when the target is the files directory;
 * copyFileToAppDir first samples image bounds and hands large images to ResizeImageTask. The
 * longer copy, move and resize work runs inside helper task objects on the IO dispatcher. Lookups
 * for downloaded media use URL-derived names, with an optional "thumb_" prefix that
 * findExistingFile and the cache-file builders apply the same way. Subclasses supply the URI,
 * output-directory and bitmap-saving steps.
 */
package app.files

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.core.net.toFile
import app.glide.ImageProcessor
import app.prefs.AppPrefs
import app.util.isMovUrl
import app.util.subDirectory
import app.video.ffmpeg.VideoMetadataReader
import com.valrivel.android.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates, copies, resolves and deletes media files
 * in the app's storage directories.
 */
abstract class FileManager constructor(
    val context: Context,
    val videoUtils: VideoMetadataReader,
    val imageProcessor: ImageProcessor,
    val sessionStorage: AppPrefs
) {

    fun generateVideoFileName(): String {
        // The timestamp has one-second resolution, so the result is "VID_", eight date digits, an
        // underscore, six time digits and ".mp4"; two calls in the same second give the same name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return "VID_${timeStamp}.mp4"
    }

    fun generateImageFileName(): String {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return "IMG_${timeStamp}.jpeg"
    }

    suspend fun getResourceUri(resId: Int): Uri {
        // The package segment is written literally rather than read from the context, and
        // CopyToCacheTask gets a null fileName and runs on the IO dispatcher.
        val uri = Uri.parse("android.resource://com.valrivel.android/$resId")
        val task = CopyToCacheTask(fileManager = this, uri = uri, fileName = null)
        return withContext(Dispatchers.IO) {
            task.run()
        }
    }

    fun toGigabytes(bytes: Long): Float {
        // Divides by 1024 three times, so 2147483648 bytes gives 2.0 and 536870912 bytes gives
        // 0.5.
        val gb = bytes.toFloat() / 1024f / 1024f / 1024f
        return gb
    }

    fun renameFile(srcFile: File, destFile: File): Boolean {
        // File.renameTo reports failure through its false result rather than an exception, so
        // callers must check the Boolean.
        return srcFile.renameTo(destFile)
    }

    fun deleteRecursively(file: File) {
        if (file.exists()) {
            // Children are deleted depth-first before their parent, because a directory can only
            // be deleted once it is empty; if listFiles returns null the children are skipped and
            // the parent delete simply fails.
            if (file.isDirectory) {
                file.listFiles()
                    ?.forEach { deleteRecursively(it) }
            }
            deleteQuietly(file)
        }
    }

    fun deleteFileFromUri(uriString: String?) {
        uriString?.let {
            // Only the URI's path component is used as a filesystem path; a null string or null
            // path does nothing, and the delete result is discarded.
            Uri.parse(it).path?.let { path ->
                File(path).delete()
            }
        }
    }

    fun deleteFilesDirEntry(name: String) {
        val file = File(context.filesDir, name)
        if (file.exists()) {
            deleteRecursively(file)
        }
    }

    fun deleteFilesDirFolder(name: String) {
        val file = File(context.filesDir, name)
        if (file.exists()) {
            deleteRecursively(file)
        }
    }

    /**
     * File.delete reports most failures by returning false; the catch covers thrown exceptions
     * such as SecurityException, so no error reaches the caller.
     */
    fun deleteQuietly(file: File?) {
        try {
            file?.delete()
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Unable to delete file from system")
        }
    }

    suspend fun uriToFile(
        uri: Uri,
        fileName: String? = null,
        fileExt: String? = null,
        writeToCache: Boolean = false,
        subDirPath: String? = null,
        prefix: String = "",
        onProgress: ((progress: Float) -> Unit)? = null
    ): File {
        // writeToCache picks cacheDir, otherwise filesDir; the subdirectory path is then resolved
        // under that base.
        val baseDir = if (writeToCache) {
            context.cacheDir
        } else {
            context.filesDir
        }
        val subDir = baseDir.subDirectory(subDirPath)
        // An explicit fileName wins and an existing file of that name is truncated by
        // FileOutputStream; otherwise a random UUID name is built from fileExt and prefix.
        val destinationName = fileName ?: getUniqueName(fileExt, prefix)
        val source = context.contentResolver.openInputStream(uri)
        source.use { inStream ->
            val destination = FileOutputStream(File(subDir, destinationName))
            // If the resolver returns a null stream, the output file is still created, left empty
            // and returned.
            destination.use { outStream ->
                inStream?.let { copyStream(it, outStream, progressListener = onProgress) }
            }
        }
        return File(subDir, destinationName)
    }

    suspend fun copyFileToAppDir(
        mimeType: String?,
        fileUri: Uri,
        subDirPath: String?,
        prefix: String = "",
        onProgress: ((progress: Float) -> Unit)? = null
    ): Uri? {
        // A null MIME type or one without "image" in it is copied byte for byte with the extension
        // mapped from the MIME type.
        if (mimeType?.contains("image") != true) {
            return copyToFiles(
                fileUri,
                mimeTypeToExtension(mimeType),
                subDirPath,
                prefix,
                onProgress
            )
        }
        // check the desired image size and try copying a reduced version
        var inSampleSize = 1
        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; if decoding
        // fails they stay negative, so no scaling is chosen.
        options.inJustDecodeBounds = true
        imageProcessor.context.contentResolver.openInputStream(fileUri)
            .use { input ->
                BitmapFactory.decodeStream(input, null, options)
                val reqWidth = ImageProcessor.DEFAULT_SIZE.width
                val reqHeight = ImageProcessor.DEFAULT_SIZE.height
                val height: Int = options.outHeight
                val width: Int = options.outWidth
                if (height > reqHeight || width > reqWidth) {
                    val halfHeight: Int = height / 2
                    val halfWidth: Int = width / 2
                    // Doubles the sample size while both halved dimensions still reach the
                    // required size, so the result is a power of two. With a required size of
                    // 1000x1000 and a 4000x3000 image, halves are 2000x1500: step 1 gives 2, then
                    // 1500/2 = 750 is below 1000, so inSampleSize ends at 2.
                    while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                        inSampleSize *= 2
                    }
                }
            }
        // A sample size of 1 means the image already fits, so the original is copied unchanged.
        if (inSampleSize == 1) {
            return copyToFiles(
                fileUri,
                mimeTypeToExtension(mimeType),
                subDirPath,
                prefix,
                onProgress
            )
        }
        // The computed sample size is passed on, and the task's result becomes the returned URI.
        val task = ResizeImageTask(this, subDirPath, fileUri, prefix, inSampleSize)
        return withContext(Dispatchers.IO) {
            task.run()
        }
    }

    suspend fun copyToFiles(
        fileUri: Uri,
        fileExt: String?,
        subDirPath: String?,
        prefix: String,
        onProgress: ((progress: Float) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        // Always writes into filesDir under a fresh unique name and returns a file-scheme URI to
        // it.
        Uri.fromFile(
            uriToFile(
                uri = fileUri,
                fileExt = fileExt,
                writeToCache = false,
                subDirPath = subDirPath,
                prefix = prefix,
                onProgress = onProgress
            )
        )
    }

    /**
     * A null MIME type or one that MimeTypeMap does not know yields null, and getUniqueName then
     * drops the prefix as well.
     */
    fun mimeTypeToExtension(mimeType: String?): String? {
        return mimeType?.let {
            MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(mimeType)
        }
    }

    val contentResolver: ContentResolver
        get() = context.contentResolver

    /**
     * Only builds a File path with a unique name; nothing is created on disk here.
     */
    fun createFile(
        cache: Boolean = true,
        childDirName: String,
        prefix: String = "",
        extension: String = "jpg"
    ): File {
        val dir = (if (cache) context.cacheDir else context.filesDir).subDirectory(childDirName)
        val fileName = getUniqueName(extension, prefix)
        return File(dir, fileName)
    }

    fun getCacheFileForUrl(
        mediaUrl: String,
        dirName: String?,
        thumbnail: Boolean = false,
        namingStrategy: SaveResult = SaveResult.Idle
    ): File {
        val originalFileName = resolveFileName(mediaUrl, namingStrategy)
        val dir = context.cacheDir.subDirectory(dirName)
        // The "thumb_" prefix matches the one findExistingFile adds, so a thumbnail saved here is
        // found later under the same name.
        val finalName = (if (thumbnail) "thumb_" else "") + originalFileName
        return File(dir, finalName)
    }

    fun getTempFileForUrl(
        mediaUrl: String,
        thumbnail: Boolean,
        namingStrategy: SaveResult
    ): File {
        val originalFileName = resolveFileName(mediaUrl, namingStrategy)
        val finalName = (if (thumbnail) "thumb_" else "") + originalFileName
        return File(tempDir, finalName)
    }

    fun resolveFileName(remoteUrl: String, uriResolveStrategy: SaveResult): String {
        // For a URL ending in "/a/clip.mp4" the guessed name is "clip.mp4", and the strategy then
        // decides whether that name is kept.
        val originalFileName = URLUtil.guessFileName(remoteUrl, null, null)
        val resolvedFileName = when (uriResolveStrategy) {
            is SaveResult.Idle -> {
                originalFileName
            }
            is SaveResult.Failed -> {
                // Keeps only the extension and replaces the base name with a random UUID, so
                // "clip.mp4" becomes "<uuid>.mp4".
                val ext = MimeTypeMap.getFileExtensionFromUrl(originalFileName)
                "${UUID.randomUUID()}.$ext"
            }
            is SaveResult.Saved -> {
                val ext = MimeTypeMap.getFileExtensionFromUrl(originalFileName)
                // The stored filename replaces the base name: Saved with filename "x" and
                // "clip.mp4" gives "x.mp4".
                val fileName = uriResolveStrategy.filename
                "$fileName.$ext"
            }
        }
        return resolvedFileName
    }

    fun areUrisReadable(uris: List<Uri>): Boolean {
        var isSuccess = true
        // Every URI is checked, even after one fails, so each failure is logged; an empty list
        // returns true.
        for (uri in uris) {
            val result = runCatching {
                val inputStream = context.contentResolver.openInputStream(uri)

                inputStream.use {
                    // A null stream or one reporting zero available bytes counts as unreadable.
                    if (it == null || it.available() == 0) {
                        isSuccess = false
                    }
                }
            }
            if (result.isFailure) {
                timber.log.Timber.d("Import failed, file $uri does not exist")
                isSuccess = false
            }
        }
        return isSuccess
    }

    fun mediaIdDraftPath(mediaId: Long?): String {
        // Builds the draft path from the stored user and the media id: user 7 with media 42 gives
        // "drafts/user_7/42". A missing user or id leaves that segment empty.
        val userId = sessionStorage.getUser()?.id ?: ""
        return "drafts/user_$userId/${mediaId ?: ""}"
    }

    fun createFilesDirFile(
        fileExt: String? = "mp4",
        prefix: String = "",
        subDirPath: String
    ): File {
        val mediaDir = context.filesDir.subDirectory(subDirPath)
        val fileName = getUniqueName(fileExt, prefix)
        return File(mediaDir, fileName)
    }

    /**
     * The prefix is applied only together with an extension: ("jpg", "thumb_") gives
     * "thumb_<uuid>.jpg", while (null, "thumb_") gives just "<uuid>".
     */
    fun getUniqueName(fileExt: String?, prefix: String): String {
        val uuid = UUID.randomUUID()
        return if (fileExt != null) {
            "$prefix$uuid.$fileExt"
        } else {
            "$uuid"
        }
    }

    /**
     * Given a url, find an existing file that matches
     * the filename in our application directories.
     * If the file exists, return a [Uri]. If not, return null
     */
    fun findExistingFile(mediaUrl: String?, dirName: String? = null, isThumb: Boolean = false): Uri? {
        try {
            if (!mediaUrl.isNullOrEmpty()) {
                val processedUrl = if (mediaUrl.isMovUrl()) {
                    // replace rewrites every ".mov" in the whole URL, not only the extension, so
                    // lookups use the ".mp4" name that converted files get.
                    mediaUrl.replace(".mov", ".mp4")
                } else {
                    mediaUrl
                }
                val guessedFileName = URLUtil.guessFileName(processedUrl, null, null)
                val thumbPrefix = "thumb_".takeIf { isThumb } ?: ""
                val finalFileName = "$thumbPrefix$guessedFileName"
                // Lookup order is the files subdirectory, the cacheDir subdirectory, then the roots of
                // cacheDir and externalCacheDir, and the first match wins. Any exception is logged
                // and null is returned.
                val staticFileFile = context.filesDir.subDirectory(dirName)
                val safeFile = File(staticFileFile, finalFileName)
                if (safeFile.exists()) {
                    return Uri.fromFile(safeFile)
                }
                val cacheFile = File(context.cacheDir.subDirectory(dirName), finalFileName)
                if (cacheFile.exists()) {
                    return Uri.fromFile(cacheFile)
                }
                val cacheRootFile = File(context.cacheDir, finalFileName)
                if (cacheRootFile.exists()) {
                    return Uri.fromFile(cacheRootFile)
                }
                val externalCacheFile = File(context.externalCacheDir, finalFileName)
                if (externalCacheFile.exists()) {
                    return Uri.fromFile(externalCacheFile)
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.d(e)
        }
        return null
    }

    /**
     * Looks for an existing file for [uriString] in each of [dirNames].
     * A file found outside its files sub directory is moved into that sub directory.
     */
    suspend fun getNonCacheFileForMediaUrl(
        uriString: String?,
        thumbnail: Boolean,
        dirNames: Array<out String?>
    ): Uri? {
        // The directories are tried in array order and the first match stops the search.
        for (subDir in dirNames) {
            val foundUri = findExistingFile(uriString, subDir, thumbnail)
            if (foundUri != null) {
                val file = foundUri.toFile()
                val parentFile = file.parentFile
                // File equality compares path strings, so only a file already directly in that
                // files subdirectory is returned without moving.
                if (context.filesDir.subDirectory(subDir) == parentFile) {
                    return foundUri
                }
                // A match found in a cache location is moved into the files subdirectory. If the
                // task returns null, null is returned even though a file was found.
                val task = MoveFileTask(this, file, context.filesDir.subDirectory(subDir))
                val movedFile = withContext(Dispatchers.IO) {
                    task.run()
                }
                val movedUri = movedFile?.let { Uri.fromFile(it) }
                timber.log.Timber.d("File $foundUri was found but moved to safe files folder: $movedUri")
                return movedUri
            }
        }
        return null
    }

    /**
     * Subclasses decide how a File becomes a URI; deleteOriginal defaults to true.
     */
    abstract fun getUriForFile(file: File, deleteOriginal: Boolean = true): Uri?

    abstract fun getOutputDirectory(): File

    /**
     * Subclasses persist the bitmap and return a URI to the stored copy.
     */
    abstract fun saveBitmap(bitmap: Bitmap): Uri

    val appName: String
        get() = context.getString(R.string.app_name)

    fun getUriExtension(uri: Uri?): String? {
        var extension: String? = null

        if (uri?.scheme == ContentResolver.SCHEME_CONTENT) {
            //If scheme is a content
            val mime = MimeTypeMap.getSingleton()
            // For content URIs the extension comes from the resolver's MIME type; any other
            // non-null URI uses the extension in its path, and a null URI returns null.
            extension = uri.let { contentResolver.getType(it) }?.let { mime.getExtensionFromMimeType(it) }
        } else if (uri != null) {
            //If scheme is a File
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.path)

        }
        return extension
    }

    fun getDisplayName(uri: Uri): String? {
        if (uri.scheme?.startsWith("content") == true)
            // Returns the provider's display name, falling back to the last path segment when the
            // query returns no cursor, no rows or a null name.
            return context.contentResolver
                .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use {
                    it.takeIf { it.moveToFirst() }
                        ?.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
                ?: uri.lastPathSegment
        return uri.lastPathSegment
    }

    fun getMimeType(fileUri: Uri): String? {
        // The extension is taken from the URI's text, so a URI without a recognizable extension
        // yields a null MIME type.
        val rawFileExt = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString())
        return MimeTypeMap
            .getSingleton()
            .getMimeTypeFromExtension(rawFileExt)
    }

    suspend fun copyStream(
        input: InputStream,
        output: OutputStream,
        bufferSize: Int = DEFAULT_BUFFER_SIZE,
        progressListener: ((progress: Float) -> Unit)? = null
    ): Long {
        return withContext(Dispatchers.IO) {
            // Here "this" is the coroutine scope from withContext, not the FileManager. The Long
            // returned by CopyStreamTask is passed back unchanged.
            CopyStreamTask(this, input, bufferSize, output, progressListener).run()
        }
    }

    /**
     * Initialized during construction, so creating a FileManager already creates filesDir/temp on
     * disk; the mkdirs result is not checked.
     */
    val tempDir: File =
        File("${context.filesDir.path}/temp")
            .also { if (!it.exists()) it.mkdirs() }
}
