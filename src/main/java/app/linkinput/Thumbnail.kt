package app.linkinput

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import java.util.Vector

/**
 * Holds a bitmap and its size along with drag-related fields. The companion builds a fixed pair of
 * thumbnails by drawing drawables into ARGB_8888 bitmaps. It also reports the largest width and
 * height across a list.
 */
class Thumbnail {
    var bitmap: Bitmap? = null
    /**
     * width and height are kept equal to the bitmap's size by setBitmap and are 0 while bitmap is
     * null.
     */
    var width: Int = 0
    var height: Int = 0
    var index: Int = 0
    var value = 0f
    var canDrag = true
    var pos = 0f
    var lastTouchX = 0f

    companion object {

        /**
         * Keeps the bitmap and its dimensions in step; a null bitmap gives a size of 0×0.
         */
        private fun setBitmap(thumbnail: Thumbnail, bitmap: Bitmap?) {
            thumbnail.bitmap = bitmap
            thumbnail.width = bitmap?.width ?: 0
            thumbnail.height = bitmap?.height ?: 0
        }

        /**
         * For widths 40 and 60 this returns 60; an empty list returns 0.
         */
        fun maxWidth(thumbs: List<Thumbnail>): Int =
            thumbs.map { it.width }.maxOrNull() ?: 0

        fun maxHeight(thumbs: List<Thumbnail>): Int =
            thumbs.map { it.height }.maxOrNull() ?: 0

        /**
         * Always returns exactly two thumbnails, with index 0 and index 1. Index 0 is the first
         * drawable drawn into a bitmap. Index 1 is a mirrored copy of that drawable when hasStone
         * is true, and gemDrawable otherwise. A null source leaves that thumbnail empty at 0×0. A
         * drawable with no intrinsic size reports -1, which makes createBitmap throw.
         */
        fun createThumbnails(bitmap: Drawable?, gemDrawable: Drawable?, hasStone: Boolean): List<Thumbnail> {
            val list = Vector<Thumbnail>()

            for (i in 0..1) {
                val thumbnail = Thumbnail()
                thumbnail.index = i
                if (i == 0) {
                    var b: Bitmap? = null
                    if (bitmap != null) {
                        val thumb =
                            Bitmap.createBitmap(bitmap.intrinsicWidth, bitmap.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(thumb)
                        // The bounds cover the whole canvas, so the drawable fills a bitmap sized
                        // to its intrinsic dimensions.
                        bitmap.setBounds(0, 0, canvas.width, canvas.height)
                        bitmap.draw(canvas)
                        b = thumb
                    }
                    setBitmap(thumbnail, b)
                } else {
                    var b: Bitmap? = null
                    if (hasStone) {
                        if (bitmap != null) {
                            val thumb = Bitmap.createBitmap(
                                bitmap.intrinsicWidth,
                                bitmap.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(thumb)
                            bitmap.setBounds(0, 0, canvas.width, canvas.height)
                            bitmap.draw(canvas)
                            // Mirror the first drawable horizontally around its centre
                            val pivotX = thumb.width.toFloat() / 2f
                            val pivotY = thumb.height.toFloat() / 2f
                            val matrix = Matrix()
                            // Scaling x by -1 around the centre maps x to width − x: with a width
                            // of 100 and a pivot of 50, a pixel at x 10 lands at 90.
                            matrix.postScale(-1f, 1f, pivotX, pivotY)

                            // This makes a new bitmap of the same size with the flip applied and
                            // filtering on; only the flipped result is kept.
                            b = Bitmap.createBitmap(thumb, 0, 0, thumb.width, thumb.height, matrix, true)
                        }
                    } else {
                        if (gemDrawable != null) {
                            val mutable = Bitmap.createBitmap(
                                gemDrawable.intrinsicWidth,
                                gemDrawable.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(mutable)
                            gemDrawable.setBounds(0, 0, canvas.width, canvas.height)
                            gemDrawable.draw(canvas)

                            b = mutable
                        }
                    }
                    setBitmap(thumbnail, b)
                }


                list.add(thumbnail)
            }

            // The Vector is returned typed only as List.
            return list
        }
    }
}
