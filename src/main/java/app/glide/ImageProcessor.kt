/*
 * Prepares photos for saving. A decoded bitmap is turned upright from its EXIF orientation,
 * cropped by an ImageTransform or centre-cropped to a fixed width-to-height ratio, passed through
 * the injected BitmapFilter and written as a JPEG. createCroppedBitmap runs that chain on the IO
 * dispatcher, while saveBitmap hands a bitmap to SaveBitmapTask, which uses cropBitmap and the
 * injected watermark paint. Each step may return a new bitmap and recycle the one it replaced, so
 * callers should treat an input bitmap as spent.
 */
package app.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import app.edit.filter.FilterType
import app.guide.model.ImageTransform
import app.util.alignSize
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ImageProcessor(val context: Context) : KoinComponent {

    private val filterProcessor by inject<BitmapFilter>()
    val watermark by inject<WatermarkPaint>()

    /**
     * Crops by the fractional offsets and sizes in imageTransform and mirrors horizontally when
     * flip is set. With no transform it takes the largest centred region at TARGET_RATIO. isExport
     * is only passed on to alignSize.
     */
    fun cropBitmap(bitmap: Bitmap, imageTransform: ImageTransform?, isExport: Boolean) : Bitmap {
        return if (imageTransform != null) {
            val x =
                (bitmap.width * imageTransform.offsetX).roundToInt()
            val y =
                (bitmap.height * imageTransform.offsetY).roundToInt()
            val width =
                (bitmap.width * imageTransform.width).roundToInt()
            val height =
                (bitmap.height * imageTransform.height).roundToInt()
            var croppedResult = Bitmap.createBitmap(bitmap, x, y, width, height)
            if (imageTransform.flip) {
                val flipMatrix = Matrix()
                if (imageTransform.flip) {
                    flipMatrix.postScale(-1f, 1f)
                }
                val bitmapFlip = Bitmap.createBitmap(
                    croppedResult, 0, 0, croppedResult.width.alignSize(isExport),
                    croppedResult.height.alignSize(isExport), flipMatrix, true
                )
                // Both the crop and the source are freed, but each is skipped if createBitmap
                // handed back that same object.
                recycleOtherBitmap(bitmapFlip, croppedResult)
                recycleOtherBitmap(bitmapFlip, bitmap)
                croppedResult = bitmapFlip
            } else {
                recycleOtherBitmap(croppedResult, bitmap)
            }
            croppedResult
        } else {
            val w = bitmap.width * 1.0 / bitmap.height
            // Example: 1200x1200 has ratio 1.0 > 0.833, so the width becomes 1000 and x = (1200 -
            // 1000) / 2 = 100, both before alignSize.
            if (w > TARGET_RATIO) { // Width is too wide, we need to crop width
                val croppedWidth = (bitmap.height * TARGET_RATIO).roundToInt()
                val croppedResult = Bitmap.createBitmap(
                    bitmap, ((bitmap.width - bitmap.height * TARGET_RATIO) / 2).roundToInt().alignSize(isExport), 0,
                    croppedWidth.alignSize(isExport), bitmap.height
                )
                recycleOtherBitmap(croppedResult, bitmap)
                croppedResult
            } else { // Height is too long, we need to crop heights
                // Example: 1000x1500 gives t = 1.2, a height of 1200 and y = (1500 - 1200) / 2 =
                // 150, both before alignSize.
                val t = 1 / TARGET_RATIO
                val croppedHeight = (bitmap.width * t).roundToInt()
                val croppedResult =
                    Bitmap.createBitmap(
                        bitmap, 0,
                        ((bitmap.height - bitmap.width * t) / 2).roundToInt().alignSize(isExport),
                        bitmap.width, croppedHeight.alignSize(isExport)
                    )
                recycleOtherBitmap(croppedResult, bitmap)
                croppedResult
            }
        }
    }

    /**
     * Reads the EXIF orientation of the file at the URI's path. Only the 90, 180 and 270 tags
     * rotate the bitmap. Any other tag, a null path or a read error leaves degree at -1, and the
     * bitmap is returned as is.
     */
    fun fixOrientation(bitmap: Bitmap, imagePathUri: String) : Bitmap {
        var degree = -1
        try {
            val uri = Uri.parse(imagePathUri)
            uri.path?.let {
                val file = File(it)
                val absolutePath = file.absolutePath;
                val ei = ExifInterface(absolutePath)
                degree = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                degree = when(degree){
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> -1
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return if (degree > 0) {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            val bitmapRotate =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            recycleOtherBitmap(bitmapRotate, bitmap)
            bitmapRotate
        } else {
            bitmap
        }
    }

    /**
     * Bitmap.createBitmap can return its source unchanged, so the old bitmap is recycled only when
     * it is a different object.
     */
    fun recycleOtherBitmap(finalBitmap: Bitmap, bitmap: Bitmap) {
        if (finalBitmap != bitmap) {
            bitmap.recycle()
        }
    }

    /**
     * Decodes the file at uri's path, then rotates, crops, filters and writes a quality-100 JPEG
     * to tmpImageFilePath. Any exception is logged and reported as false.
     */
    suspend fun createCroppedBitmap(
        uri: Uri,
        tmpImageFilePath: String,
        imageTransform: ImageTransform?,
        filterType: FilterType
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val path = uri.path
            val option = BitmapFactory.Options()
            option.inPreferredConfig = Bitmap.Config.ARGB_8888
            val decodeFile = BitmapFactory.decodeFile(path, option)
            val rotateBitmap = fixOrientation(decodeFile, uri.toString())
            val croppedResult = cropBitmap(rotateBitmap, imageTransform, false)
            val croppedBitmap = filterProcessor.applyFilter(croppedResult, filterType)
            recycleOtherBitmap(croppedBitmap, croppedResult)
            FileOutputStream(File(tmpImageFilePath)).use { out ->
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * Delegates to the filter's createFilterBitmap; no image bitmap is involved.
     */
    fun applyFilter(filter: FilterType): Bitmap? {
        return filterProcessor.createFilterBitmap(filter)
    }

    /** Saves the bitmap as a JPEG at [path] with [attribution] written on it; false on failure. */
    fun saveBitmap(bitmap: Bitmap, path: String, attribution: String?): Boolean =
        SaveBitmapTask(this, bitmap, attribution.orEmpty(), path).saveToFile()

    /**
     * DEFAULT_SIZE 1080x1296 has the same 0.8333 width-to-height ratio as TARGET_RATIO.
     */
    companion object {
        val DEFAULT_SIZE = Size(1080, 1296)

        // Width-to-height ratio of the output image
        private const val TARGET_RATIO = 0.8333333f
    }
}
