/*
 * Decodes the image at a content Uri downsampled by scaleFactor and rotates it upright from its
 * EXIF orientation. It writes the result as a JPEG under a unique name in an optional subdirectory
 * of the app's files directory. The Uri is opened twice, once to read EXIF and once to decode,
 * because reading consumes the stream. It returns the output file's Uri.
 */
package app.files

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import app.util.subDirectory

class ResizeImageTask(
    private val fileManager: FileManager,
    private val subDirectory: String?,
    private val uri: Uri,
    private val fileName: String,
    private val scaleFactor: Int
) {

    fun run(): Uri {
        val outputFile = File(
            fileManager.context.filesDir.subDirectory(subDirectory),
            fileManager.getUniqueName("jpg", fileName)
        )

        timber.log.Timber.d("Resizing file $uri, to ${outputFile.absolutePath}, scale factor $scaleFactor")

        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        // Read the EXIF orientation so the decoded bitmap can be rotated upright.
        var rotation = -1
        // Rotation stays -1 for normal, flipped or transposed orientations, and when the Uri
        // cannot be opened, so those images are saved unrotated.
        fileManager.imageProcessor.context.contentResolver.openInputStream(uri)?.use { inputStream ->
            try {
                val exif = ExifInterface(inputStream)
                when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                }
            } catch (e: Exception) {
                // An unreadable EXIF block leaves rotation at -1, and decoding continues.
                e.printStackTrace()
            }
        }

        options.apply {
            // inSampleSize shrinks each side, and BitmapFactory rounds it down to a power of two.
            // A factor of 4 decodes 4000x3000 as 1000x750.
            inSampleSize = scaleFactor
            inJustDecodeBounds = false
        }

        val bmp = fileManager.imageProcessor.context.contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        }

        bmp?.let { inputBitmap ->
            val outputBitmap = if (rotation > 0) {
                    val matrix = Matrix()
                    // A 90 rotation turns a 1000x750 bitmap into 750x1000. Filtering smooths the
                    // result.
                    matrix.postRotate(rotation.toFloat())
                    val b = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.width, inputBitmap.height, matrix, true)
                    fileManager.imageProcessor.recycleOtherBitmap(b, inputBitmap)
                    b
            } else {
                inputBitmap
            }

            FileOutputStream(outputFile).use {
                outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            outputBitmap.recycle()
        }

        // If decoding returned null, nothing is written, but this Uri is still returned.
        return Uri.fromFile(outputFile)
    }
}
