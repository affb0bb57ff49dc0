package app.text

import android.graphics.RectF

/**
 * Single-method interface, so a lambda can implement it; selectionBox may be null.
 */
fun interface PositionMapper {
    fun resolveOffset(offset: Int, selectionBox: RectF?): Int
}
