package app.files

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.glide.ImageProcessor
import app.prefs.AppPrefs
import app.video.ffmpeg.VideoMetadataReader
import java.io.File

/**
 * A file manager that saves bitmaps and video files through the MediaStore API.
 *
 * @param context The application context used for content resolver access.
 * @param videoUtils The VideoUtils instance for video processing tasks.
 * @param imageProcessor The ImageProcessor instance for image processing tasks.
 * @param sessionStorage The SessionStorage instance for managing session-related data.
 */
class MediaStoreFileManager(
    context: Context,
    videoUtils: VideoMetadataReader,
    imageProcessor: ImageProcessor,
    sessionStorage: AppPrefs
) : FileManager(context, videoUtils, imageProcessor, sessionStorage) {

    /**
     * These RELATIVE_PATH values resolve to e.g. Pictures/<app name>; RELATIVE_PATH and IS_PENDING
     * need API 29.
     */
    val picturesPath = "${Environment.DIRECTORY_PICTURES}/${appName}"
    val moviesPath = "${Environment.DIRECTORY_MOVIES}/${appName}"

    /**
     * Returns a new empty file, not a directory, in the app-specific Movies/Temp folder; mkdirs
     * runs first because createNewFile fails when the parent is missing.
     */
    override fun getOutputDirectory(): File {
        val appDir =
            File(File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Temp"), generateVideoFileName())
        appDir.parentFile?.mkdirs()
        appDir.createNewFile()
        return appDir
    }

    override fun saveBitmap(bitmap: Bitmap): Uri {
        // Create content values with mime type and display name
        val filename = generateImageFileName()
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.RELATIVE_PATH, picturesPath)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
            //Write to empty file first
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // insert() returns null on failure, turned into an exception here.
        val uri = contentResolver.insert(
            MediaStore.Images.Media.getContentUri("external"), values
        ) ?: throw RuntimeException("Failed to insert image to Media Store")

        contentResolver.openOutputStream(uri)?.use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.close()
        } ?: throw RuntimeException("Failed to open Output Stream")

        // mark as not pending
        values.clear()
        // While IS_PENDING is 1 only this app sees the entry; clearing it publishes the image to
        // other apps.
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        contentResolver.update(uri, values, null, null)

        return uri
    }

    override fun getUriForFile(file: File, deleteSource: Boolean): Uri {
        // Duration is stored as 0 when the reader yields none.
        val duration = Uri.fromFile(file)?.let { videoUtils.getDurationMs(it) } ?: 0L
        // Copy the file to the media store.
        val contentValues = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Video.Media.RELATIVE_PATH, moviesPath)
            put(MediaStore.Video.Media.DURATION, duration)
            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
            // mark as pending
            put(MediaStore.Video.Media.IS_PENDING, 1)
        }
        val newFileUri = contentResolver.insert(MediaStore.Video.Media.getContentUri("external"), contentValues)
            ?: throw RuntimeException("Failed to insert video file to Media Store")

        // A null stream throws, and the source file is kept.
        contentResolver.openOutputStream(newFileUri)?.use { outputStream ->
            file.inputStream().use { inputStream ->
                inputStream.copyTo(outputStream)
            }
        } ?: throw RuntimeException("Failed to open video output stream")

        // The source is deleted only after the full copy succeeded, since a copy failure throws
        // before this point.
        if (deleteSource) {
            file.delete()
        }

        // change from pending to not pending
        contentValues.clear()
        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
        // Clearing IS_PENDING makes the video visible to other apps.
        contentResolver.update(newFileUri, contentValues, null, null)

        return newFileUri
    }
}
