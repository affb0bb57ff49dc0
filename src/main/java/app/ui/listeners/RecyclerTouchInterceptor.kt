/*
 * Item touch listener that keeps horizontal drags from the parent while the list can still scroll
 * that way; it watches events and never consumes them.
 */
package app.ui.listeners

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerTouchInterceptor(val recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {
    /**
     * X of the last ACTION_DOWN; moves never update it, so direction is measured from where the
     * touch started.
     */
    var lastX: Float = 0f

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Keeps the parent from intercepting while the list can still scroll in the drag direction.
        when (e.action) {
            MotionEvent.ACTION_DOWN -> lastX = e.x
            MotionEvent.ACTION_MOVE -> {
                // A negative delta is a leftward drag, checked with direction 1; lastX 200 and x
                // 150 give -50.
                if (e.x - lastX < 0) {
                    rv.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollHorizontally(1))
                } else {
                    rv.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollHorizontally(-1))
                }
            }
        }
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {}
}
