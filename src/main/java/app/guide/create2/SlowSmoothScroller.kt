/*
 * Smooth scroller that moves at 10 ms per inch; at 480 dpi each pixel takes about 0.021 ms.
 */
package app.guide.create2

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(context: Context, context1: Context) :
    LinearSmoothScroller(context1) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 10f / displayMetrics.densityDpi
    }
}
