/*
 * Computes the pixel rectangle to crop from a video frame: the whole frame, a region scaled from a
 * transform's fractional offset and size, or a centred 5:6 cut. toString gives it in the
 * width:height:x:y order used by ffmpeg's crop filter.
 */
package app.video.ffmpeg

import app.guide.model.ImageTransform
import app.util.ViewUtils
import kotlin.math.min

class CropRegion(val left: Int, val top: Int, val width: Int, var height: Int) {
    /**
     * Drops one pixel from an odd width or height, so 1081x721 becomes 1080x720, while the left
     * and top edges stay where they are.
     */
    fun withEvenSize() = CropRegion(
            left = left,
            top = top,
            width = if (width % 2 != 0) width - 1 else width,
            height = if (height % 2 != 0) height - 1 else height
    )

    override fun toString() = "$width:$height:$left:$top"

    companion object {
        fun create(transform: ImageTransform?, width: Int, height: Int, fullscreen: Boolean): CropRegion {
            return if (fullscreen) {
                CropRegion(0, 0, width, height)
            } else if (transform != null) {
                // Transform values are fractions of the frame, so offsetX 0.3 on a 1000-pixel
                // width gives 300. The min below then caps a 0.8 width (800) at 700, so the region
                // stays inside the frame.
                val offsetX = ViewUtils.roundToInt(transform.offsetX * width)
                val offsetY = ViewUtils.roundToInt(transform.offsetY * height)
                CropRegion(
                        offsetX,
                        offsetY,
                        min(
                                ViewUtils.roundToInt(transform.width * width),
                                width - offsetX
                        ),
                        min(
                                ViewUtils.roundToInt(transform.height * height),
                                height - offsetY
                        )
                )
            } else {
                // No transform: centre-crop to a 5:6 aspect ratio
                val w = width * 1.0 / height
                // For 1920x1080 the ratio 1.78 exceeds 5/6, so the height stays 1080, the width
                // becomes 900 and left is 510.
                if (w > 5 / 6f) {
                    val newSize = height * (5 / 6f)
                    CropRegion(
                            ViewUtils.roundToInt((width - newSize) / 2),
                            0,
                            ViewUtils.roundToInt(newSize),
                            height
                    )
                } else {
                    // For 720x1280 the width stays, the height becomes 864 and top is 208.
                    val newSize = width * (6 / 5f)
                    CropRegion(
                            0,
                            ViewUtils.roundToInt((height - newSize) / 2),
                            width,
                            ViewUtils.roundToInt(newSize)
                    )
                }
            }
        }
    }
}
