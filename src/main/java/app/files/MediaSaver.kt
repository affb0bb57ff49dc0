/*
 * Saves media into shared storage and registers it with Android's MediaStore. A video is copied
 * into a newly inserted row of the external video collection. An image is first written as a JPEG
 * file into a Pictures subfolder and then inserted by its path. Both paths end with a
 * media-scanner broadcast and return the content Uri, and they report failure by throwing
 * RuntimeException rather than returning null.
 */
package app.files

import android.annotation.TargetApi
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.glide.ImageProcessor
import app.prefs.AppPrefs
import app.video.ffmpeg.VideoMetadataReader
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

@TargetApi(Build.VERSION_CODES.P)
class MediaSaver(
    context: Context,
    videoUtils: VideoMetadataReader,
    imageProcessor: ImageProcessor,
    sessionStorage: AppPrefs
) : FileManager(context, videoUtils, imageProcessor, sessionStorage) {
    /**
     * Returns a fresh file path, not a directory, inside Movies/<appName>. Only the folder is
     * created here; the file itself is left for the caller to write.
     */
    override fun getOutputDirectory(): File {
        val videoPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)

        val mediaStorageDir = File(videoPath, appName)
        // mkdirs returns false both when the folder already exists and when it cannot be made, so
        // the logged value alone does not show a failure.
        Timber.d("Created = " + mediaStorageDir.mkdirs() + " || path = " + mediaStorageDir)
        return File(mediaStorageDir.absolutePath + "/" + generateVideoFileName())
    }

    /**
     * Never returns null: each step either succeeds or throws.
     */
    override fun getUriForFile(inputFile: File, deleteOriginal: Boolean): Uri? {
        val fileUri = Uri.fromFile(inputFile)
        // A null duration from the reader is stored as 0.
        val duration = videoUtils.getDurationMs(fileUri) ?: 0L
        // One generated name is reused for the title and display name in both the insert and the
        // later update.
        val fileName = generateVideoFileName()

        val resolver = contentResolver
        val values = ContentValues()
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.SIZE, inputFile.length())
        values.put(MediaStore.MediaColumns.TITLE, fileName)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Video.Media.DURATION, duration)
        // Current time in milliseconds, rounded to the nearest second
        val addedMillis = System.currentTimeMillis()
        // For example, (1,234,567 + 500) / 1000 = 1,235 s, while 1,234,499 ms gives 1,234 s.
        values.put(MediaStore.MediaColumns.DATE_ADDED, ((if (addedMillis == -9223372036854775807L) 0L else addedMillis) + 500) / 1000)
        val modifiedMillis = System.currentTimeMillis()
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, ((if (modifiedMillis == -9223372036854775807L) 0L else modifiedMillis) + 500) / 1000)

        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw RuntimeException("Failed to insert video to Media Store")

        val out = resolver.openOutputStream(uri)
            ?: throw RuntimeException("Failed to open video output stream")

        // Both streams are closed even if the copy throws. An exception here leaves the source
        // file in place, because the delete below is never reached.
        out.use { output ->
            inputFile.inputStream().use { input ->
                input.copyTo(output)
            }
        }

        if (deleteOriginal)
            deleteQuietly(inputFile)

        // Clearing first makes the update write only the title and display name, leaving size,
        // duration and dates from the insert unchanged.
        values.clear()
        values.put(MediaStore.Video.Media.TITLE, fileName)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)

        resolver.update(uri, values, null, null)
        // The scan request carries the content Uri of the new row, not a file path.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))

        return uri
    }

    override fun saveBitmap(bitmap: Bitmap): Uri {
        val picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val mediaStorageDir = File(picturesPath, appName)
        Timber.d("Created = " + mediaStorageDir.mkdirs() + " || path = " + mediaStorageDir)
        val imagePath = mediaStorageDir.absolutePath + "/" + generateImageFileName()
        // A false return from compress and any I/O error both end in the catch, so callers always
        // see "Failed to save image" with the real error as its cause.
        try {
            FileOutputStream(File("$imagePath")).use { fileOutputStream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream))
                    throw RuntimeException("Failed to write image file")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException("Failed to save image", e)
        }
        val resolver = contentResolver
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Unlike the video timestamps, these are truncated rather than rounded: 1,234,999 ms gives
        // 1,234 s.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATA, imagePath)
        val externalUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (externalUri != null) {
            // Here the scanner is pointed at the file itself, using the same path that was
            // written.
            val scanFileUri = Uri.parse("file://$imagePath")
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanFileUri))
            return externalUri
        }
        throw RuntimeException("Failed to insert image to Media Store")
    }

}
