package com.valrivel.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A static view that draws bitmaps in order as if they were on a continuous line.
 */
class BitmapTimelineView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private var bitmaps: List<Bitmap>? = null

    /**
     * Set the list of bitmaps to draw.
     */
    fun setBitmapList(list: List<Bitmap>) {
        // Keeps the list as given and requests a redraw.
        bitmaps = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bitmaps?.let {
            // Bitmaps sit edge to edge along y = 0. For widths 100 and 80, they are drawn at x = 0
            // and x = 100. A null list draws nothing.
            var offset = 0f
            canvas.save()
            it.filterNotNull().forEach { bitmap ->
                canvas.drawBitmap(bitmap, offset, 0f, null)
                offset += bitmap.width
            }
            canvas.restore()
        }
    }

}
