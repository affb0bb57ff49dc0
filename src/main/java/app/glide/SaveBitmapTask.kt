/*
 * Writes a centre-cropped, watermarked copy of a bitmap to a JPEG file and reports success or
 * failure.
 */
package app.glide

import android.graphics.Bitmap
import app.util.drawWatermark
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

class SaveBitmapTask(
    private val imageProcessor: ImageProcessor,
    private val bitmap: Bitmap,
    private val watermarkText: String,
    private val tmpImageFilePath: String,
) {

    fun saveToFile() : Boolean {
        return try {
            val defaultSize = ImageProcessor.DEFAULT_SIZE
            // A null transform selects the TARGET_RATIO centre crop. cropBitmap recycles the
            // passed bitmap whenever it returns a new one, and the watermark is then drawn onto
            // the crop.
            val croppedResult = imageProcessor.cropBitmap(bitmap, null, true)
            drawWatermark(croppedResult, imageProcessor.watermark, watermarkText)
            FileOutputStream(File(tmpImageFilePath)).use { out ->
                croppedResult.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

}
