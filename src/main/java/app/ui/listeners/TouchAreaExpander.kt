/*
 * Runnable that enlarges a view's touch target by installing a TouchDelegate on its parent, sized
 * from the view's hit rect, and can also set that rect as the view's outline; run it after layout
 * so the rect is not empty.
 */
package app.ui.listeners

import android.graphics.Outline
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider

class TouchAreaExpander(
    private val view: View,
    private val widthFactor: Float,
    private val heightFactor: Float,
    private val clipOutline: Boolean
) : Runnable {
    override fun run() {
        val rect = Rect()
        view.getHitRect(rect)
        // Grow the hit rect on each side by the given fraction of its size.
        val w = rect.width() * widthFactor
        val h = rect.height() * heightFactor
        rect.apply {
            // Example: a 100 by 40 rect with factors 0.5 and 0.25 grows 50 and 10 per side,
            // becoming 200 by 60.
            left -= w.toInt()
            right += w.toInt()
            top -= h.toInt()
            bottom += h.toInt()
        }
        (view.parent as View).touchDelegate = TouchDelegate(rect, view)
        if (clipOutline)
            view.outlineProvider = OutlineRectProvider(rect)
    }

    class OutlineRectProvider(private val rect: Rect) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRect(rect)
        }
    }
}
