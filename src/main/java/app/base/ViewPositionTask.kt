/*
 * Sets the host's contentOffset to the point halfway between the anchor's bottom edge and the
 * bottom of the display.
 */
package app.base

import android.view.View

class ViewPositionTask(
        private val anchorView: View,
        private val host: BaseActivity,
) : Runnable {

    override fun run() {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val top = location[1]
        val height = anchorView.height
        val bottom = top + height

        val totalHeight = host.resources.displayMetrics.heightPixels

        val remainingSpaceHeight = totalHeight - bottom
        // For a 2000-pixel screen and a bottom of 600: (1400 / 2) + 600 = 1300. Integer division
        // drops the half pixel when the remaining space is odd.
        val usableSpaceV = (remainingSpaceHeight / 2) + bottom
        host.contentOffset = usableSpaceV.toFloat()

    }
}
