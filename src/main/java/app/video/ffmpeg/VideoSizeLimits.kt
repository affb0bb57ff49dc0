/*
 * Holds the 4K and 1080p frame sizes as width by height in pixels.
 */
package app.video.ffmpeg

import android.util.Size

object VideoSizeLimits {
    val MAX_4K_SIZE = Size(3840, 2160)
    val MAX_1080P_SIZE = Size(1920, 1080)
}
