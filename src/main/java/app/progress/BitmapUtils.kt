/*
 * Static helpers that read image dimensions and EXIF rotation from paths, and shrink an image file
 * in place. compressImage measures the file without decoding pixels, picks a subsampling factor,
 * decodes, rotates the pixels by getExifRotation's angle and writes a JPEG back over the same
 * file.
 */
package app.progress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.FileOutputStream

class BitmapUtils {
    companion object {

        @JvmStatic
        fun getImageSize(photoPath: String?): Size {
            // A null path yields a 0x0 size without touching the file system.
            if (photoPath == null) {
                return Size(0, 0)
            }

            val uri: Uri = Uri.parse(photoPath)

            val imageFilePath = uri.path

            // Get the dimensions of the bitmap
            val bmOptions = BitmapFactory.Options()
            // Only the header is read, so outWidth and outHeight are filled without allocating
            // pixels.
            bmOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imageFilePath, bmOptions)
            return Size(bmOptions.outWidth, bmOptions.outHeight)
        }

        @JvmStatic
        fun getExifRotation(selectedImage: String?): Int {
            var orientation = -1
            try {
                val uri = Uri.parse(selectedImage)
                // A URI without a path returns -1 before any file is opened.
                val filePath = uri.path ?: return -1
                val sourceFile = File(filePath)
                val exifReader = androidx.exifinterface.media.ExifInterface(sourceFile.absolutePath)
                // A missing tag yields 1, which falls to the else branch and gives -1.
                val attribute = exifReader.getAttributeInt("Orientation", 1)

                // EXIF orientation values: 6 = 90°, 8 = 270°, 3 = 180°
                when (attribute) {
                    6 -> orientation = 90

                    8 -> orientation = 270

                    3 -> orientation = 180

                    else -> orientation = -1
                }
            } catch (e: Exception) {
                // On any read failure orientation stays -1, so callers see no rotation.
                e.printStackTrace()
            }

            return orientation
        }

        @JvmStatic
        fun compressImage(file: File, maxDimension: Int = 1024, quality: Int = 90) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            val height = options.outHeight
            val width = options.outWidth

            if (height < maxDimension && width < maxDimension) {
                return //dont need to compress
            }

            // Integer division: 4096x3072 with maxDimension 1024 gives ratios 4 and 3, so
            // inSampleSize is 3.
            val widthRatio = width / maxDimension
            val heightRatio = height / maxDimension
            val scaleRatio = Math.min(widthRatio, heightRatio)

            options.inJustDecodeBounds = false
            options.inSampleSize = scaleRatio

            BitmapFactory.decodeFile(file.absolutePath, options)?.let {
                var bitmap = it
                // file.toString() is a plain path, which Uri.parse hands back as its path.
                val rotation = getExifRotation(file.toString())
                // Only 90, 180 or 270 rotate; -1 keeps the decoded bitmap as it is.
                if (rotation > 0) {
                    val matrix = Matrix()
                    matrix.postRotate(rotation.toFloat())
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                // Overwrites the source file with the JPEG, then frees the bitmap.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                    bitmap.recycle()
                }
            }
        }
    }
}
