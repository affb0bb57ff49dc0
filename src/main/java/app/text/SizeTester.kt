package app.text

import android.graphics.RectF

/**
 * Single-method interface, so a lambda can implement it; availableSpace may be null.
 */
fun interface SizeTester {
    fun onTestSize(suggestedSize: Int, availableSpace: RectF?): Int
}
