package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import app.glide.WatermarkPaint

/** Writes text in the bottom left corner of bitmap, one text size in from its edges. */
fun drawWatermark(bitmap: Bitmap, watermark: WatermarkPaint, text: String) {
    val paint = watermark.paint
    Canvas(bitmap).drawText(text, paint.textSize, bitmap.height - paint.textSize, paint)
}
