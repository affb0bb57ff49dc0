/*
 * Produces still images from videos. extractThumbnail saves one frame as a JPEG file, and
 * extractThumbnails returns a list of scaled bitmaps spread evenly across the video. Both try
 * Android's MediaMetadataRetriever first and turn to VideoProcessor when it throws or yields no
 * frame. Each method creates and releases its own retriever. processVideoUri goes straight to
 * VideoProcessor and is the only path that passes an ImageTransform.
 */
package app.video.ffmpeg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import app.files.FileManager
import app.guide.model.ImageTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class VideoThumbnailExtractor(
    private val context: Context,
    private val fileManager: FileManager,
    private val videoProcessor: VideoProcessor,
) {
    /**
     * Returns the saved JPEG's URI, or whatever VideoProcessor returns after any failure. That
     * includes a bad source, a missing frame or a file write error.
     */
    fun extractThumbnail(
        videoUri: Uri,
        timeMs: Long = 0L,
        storageDirName: String,
        prefix: String = "",
    ): Uri? {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        return try {
            mediaMetadataRetriever.setDataSource(context, videoUri)

            // Takes the sync frame nearest to timeMs, so the image can come from slightly before
            // or after the requested time.
            val bitmap =
                mediaMetadataRetriever.getFrameAtTime(
                    TimeUnit.MILLISECONDS.toMicros(timeMs), MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                ) ?: throw IllegalStateException("No frame at $timeMs ms in $videoUri")

            // A missing frame throws above, so the video processor is tried instead of writing an
            // empty file.
            val outputFile = fileManager.createFile(
                cache = false,
                childDirName = storageDirName,
                prefix = prefix,
            )
            // Writes the frame at full JPEG quality. If compress throws, the stream is not closed
            // here and the catch branch takes over.
            val out = FileOutputStream(outputFile)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
            outputFile.toUri()
        } catch (e: Throwable) {
            Timber.w(e, "Unable to extract thumbnail from $videoUri, falling back to video processor.")

            videoProcessor.extractThumbnail(
                videoUri = videoUri,
                timeUs = timeMs,
                prefix = prefix,
                storageDirName = storageDirName,
            )
        } finally {
            // Runs after the fallback too, so the retriever is released on every path.
            mediaMetadataRetriever.release()
        }
    }

    fun processVideoUri(
        videoUri: Uri,
        timeMs: Long = 0L,
        imageTransform: ImageTransform? = null,
        prefix: String = "",
        storageDirName: String,
    ): Uri? =
        videoProcessor.extractThumbnail(
            videoUri = videoUri,
            timeUs = timeMs,
            imageTransform = imageTransform,
            prefix = prefix,
            storageDirName = storageDirName,
        )

    /**
     * Runs on the IO dispatcher and returns one entry per requested time, in order. Entries stay
     * null when neither source yields a frame.
     */
    suspend fun extractThumbnails(
        videoUri: Uri,
        width: Int,
        height: Int,
        numThumbnails: Long,
        storageDirName: String,
        onProgress: (List<Bitmap?>) -> Unit,
    ): List<Bitmap?> =
        withContext(Dispatchers.IO) {
            val thumbnails = mutableListOf<Bitmap?>()
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                var frameMs = 0L
                mediaMetadataRetriever.setDataSource(context, videoUri)
                val durationMs =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                // For a 10_000 ms video and 5 thumbnails the spacing is 2000 ms, so frames are
                // taken at 0, 2000, 4000, 6000 and 8000 ms. A missing duration puts every frame at
                // 0. A numThumbnails of 0 throws on division, and the catch below returns an empty
                // list.
                val frameSpacingMs = durationMs / numThumbnails
                for (i in 0 until numThumbnails) {
                    frameMs = i * frameSpacingMs

                    var bitmap =
                        mediaMetadataRetriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(frameMs), 2)
                    // The retriever yielded no frame: render it with the video processor instead
                    if (bitmap == null) {
                        bitmap =
                            withContext(Dispatchers.IO) {
                                videoProcessor.extractThumbnail(
                                    videoUri = videoUri,
                                    timeUs = frameMs,
                                    useTempDir = true,
                                    storageDirName = storageDirName,
                                )?.let { uri ->
                                    uri.path?.let { path ->
                                        BitmapFactory.Options().apply { inJustDecodeBounds = false }.let { options ->
                                            BitmapFactory.decodeFile(path, options)
                                        }.also {
                                            try {
                                                uri.toFile().let {
                                                    fileManager.deleteQuietly(it)
                                                }
                                            } catch (e: Exception) {
                                                Timber.w(e, "Unable to delete file containing thumbnail: $uri")
                                            }
                                        }
                                    }
                                }
                            }
                    }
                    // Scales to width by height and recycles the full-size source. On an exception
                    // the unscaled bitmap is kept.
                    try {
                        bitmap =
                            ThumbnailUtils.extractThumbnail(
                                bitmap,
                                width,
                                height,
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT,
                            )
                    } catch (e: Exception) {
                        Timber.e(e)
                    }

                    // Adds null entries too, so positions match frame indices. onProgress receives
                    // the same growing list each time.
                    thumbnails.add(bitmap)
                    onProgress(thumbnails)
                }
            } catch (t: Throwable) {
                // Any failure stops the loop, and the thumbnails gathered so far are still
                // returned.
                Timber.e(t)
            } finally {
                mediaMetadataRetriever.release()
            }
            thumbnails
        }
}
